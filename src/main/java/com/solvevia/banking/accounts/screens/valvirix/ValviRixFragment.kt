/*
 * Shows a bottom sheet of more options for one product and sends each choice made on its Compose
 * screen to a navigation destination. The screen gets its state from the view model's deposit
 * states, and `onAction` sends each action it raises to one navigate helper. The cash-in and
 * details paths dismiss the sheet before navigating. The barcode and web paths do not. `onCreate`
 * asks the view model to check barcode expiration, and `onSheetContentReady` starts showing the
 * view model's errors.
 */
package com.solvevia.banking.accounts.screens.valvirix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseBottomSheetFragment
import app.solleren.ValviRixFragmentArgs as ValviRixArgs
import app.solleren.CashInShopViewModel
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import app.navigation.NavigationAction as ValviRixAction
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.navigation.navigateToDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import app.di4.getOrCreateScope
import app.feature.toggle.FeatureToggle as FeatureFlags
import app.feature.toggle.FeatureFlags as FeatureToggles
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import banking.card.details.CardDetails as AccountRepository
import resources.R
import app.screen.composeBottomSheetContent
import valvirix.view.ValviRixScreen
import app.banking.support.observeNonNull
import app.tracking9.AccountsTracker
import ui2.StellaCompatibilityTheme

class ValviRixFragment : BaseBottomSheetFragment(fullHeight = false) {

    /**
     * The navigation arguments supply the product id, name, type and flags that every navigate
     * helper reads.
     */
    private val argsViewModel by navArgs<ValviRixArgs>()
    private val serviceTracker: AccountsTracker by inject()
    private val featureToggles: FeatureToggles by inject()
    private val productRepository: AccountRepository by inject()

    // The view model is resolved with the user session scope and the selected product
    val viewModel: CashInShopViewModel by viewModel {
        // The two parameters reach the view model in this order: the session scope id first, then
        // the product id.
        parametersOf(getOrCreateScope("USER_SESSION").id, argsViewModel.productId)
    }

    /**
     * The product id is passed on as the account id, together with the seizure protection flag.
     */
    private fun navigateToAccountDetails() {
        findNavController().navigateToDirections(
            ValviRixDirections.toAccountDetailsFragment(
                AccountDetailsDTO(
                    accountId = argsViewModel.productId,
                    seizureProtectionAccount = argsViewModel.seizureProtectionAccount,
                )
            )
        )
    }

    private fun navigateToCashIn() {
        // The transaction list is tracked first, then the sheet is dismissed, then the app
        // navigates. All product arguments are passed on to the account screen.
        serviceTracker.trackTransactionListImmediate()
        dismiss()
        findNavController().navigateToDirections(
            ValviRixDirections.toAccountFragment(
                productId = argsViewModel.productId,
                productName = argsViewModel.productName,
                productType = argsViewModel.type,
                seizureProtectionAccount = argsViewModel.seizureProtectionAccount,
                allowSolleRen = argsViewModel.allowSolleRen,
            )
        )
    }

    private fun navigateToCard() {
        // Only VISA maps to CREDIT_CARD, and every other type maps to DEBIT_CARD. GIRO never
        // reaches this method, because `navigateByCardType` sends it to account details.
        findNavController().navigateToDirections(
            ValviRixDirections.toCardDetailsFragment(
                CardDetailsDTO(
                    cardId = argsViewModel.productId,
                    cardType = CardType.CREDIT_CARD.takeIf { argsViewModel.type == ProductCardType.VISA } ?: CardType.DEBIT_CARD
                )
            )
        )
    }

    /**
     * This path calls no `dismiss()`, unlike the cash-in and details paths.
     */
    private fun navigateToBarcode(withBarcode: Boolean, accountId: Identifier) {
        findNavController().navigateToDirections(
            ValviRixDirections.toSolleRenFragment(accountId, withBarcode)
        )
    }

    private fun navigateByCardType() {
        dismiss()
        // GIRO opens account details. Any other type, VISA included, opens card details.
        when (argsViewModel.type) {
            ProductCardType.GIRO -> navigateToAccountDetails()
            else -> navigateToCard()
        }
    }

    /**
     * The URL comes from a string resource formatted with the repository's first name and then the
     * account id.
     */
    private fun navigateToWebBanking(accountId: String) {
        findNavController().navigateToDirections(
            ValviRixDirections.toWebView(
                url = getString(R.string.web_sso_repayment_calculator, productRepository.firstName, accountId),
                webSsoMethod = WebSsoMethod.WebBanking
            )
        )
    }

    private fun onAction(action: ValviRixAction) {
        // The when covers every action type, so a new ValviRixAction will not compile
        // until it gets a branch here.
        when (action) {
            ValviRixAction.NavigateToAccount -> navigateToCashIn()
            is ValviRixAction.NavigateToCashInShop -> navigateToBarcode(action.withBarcode, action.accountId)
            ValviRixAction.NavigateToDetails -> navigateByCardType()
            // The raw string value of the product identifier is passed on as the account id.
            ValviRixAction.NavigateToRepaymentCalculator -> navigateToWebBanking(argsViewModel.productId.value)
        }
    }

    /**
     * Both conditions must hold. For example, if the toggle is enabled but `allowSolleRen` is
     * false, the barcode section stays hidden.
     */
    private fun canShowCashIn() = featureToggles.isEnabled(FeatureFlags.CASH_IN_SHOP) && argsViewModel.allowSolleRen

    override fun onSheetContentReady() {
        // Each error the view model emits is shown with `showError`. This observation starts only
        // once the sheet content is ready.
        observeNonNull(viewModel.errors) { showError(error = it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The close icon goes through the same back handling as the back press.
        return composeBottomSheetContent(requireContext(), getString(R.string.sheet_account_more_title), isCloseIconVisible = true, onCloseIconClicked = ::handleBackPress) {
            // This collection follows the fragment lifecycle, and each new deposit state
            // recomposes the screen.
            val depositState by viewModel.depositStates.collectAsStateWithLifecycle()

            StellaCompatibilityTheme {
                ValviRixScreen(
                    showBarcodeSection = canShowCashIn(),
                    repaymentCalculatorAvailable = argsViewModel.isRepaymentCalculatorAvailable,
                    state = depositState,
                    onAction = ::onAction
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment creation, after the base setup. It is also the first access
        // to `viewModel`, so the view model is created here.
        viewModel.checkBarcodeExpiration()
    }
}
