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
import app.solleren.ValviRixArgs
import app.solleren.SolleRenViewModel
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.accounts.screens.valvirix.model.ValviRixAction
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.navigation.navigateToDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import card.transfers.getOrCreateScope
import app.feature.toggle.FeatureFlags
import featuretoggle.FeatureToggles
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import repository.AccountRepository
import resources.R
import screen.composeBottomSheetContent
import app.banking.support.observeNonNull
import app.tracking9.AccountsTracker
import ui2.StellaCompatibilityTheme

class ValviRixFragment : BaseBottomSheetFragment(fullScreen = false) {

    private val argsViewModel by navArgs<ValviRixArgs>()
    private val serviceTracker: AccountsTracker by inject()
    private val featureToggles: FeatureToggles by inject()
    private val productRepository: AccountRepository by inject()

    // The view model is resolved with the user session scope and the selected product
    val viewModel: SolleRenViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id, argsViewModel.productId)
    }

    private fun navigateToAccountDetails() {
        findNavController().navigateToDirections(
            ValviRixDirections.toAccountDetailsFragment(
                AccountDetailsDTO(
                    accountId = argsViewModel.productId,
                    hasSeizureProtection = argsViewModel.seizureProtectionAccount,
                )
            )
        )
    }

    private fun navigateToCashIn() {
        serviceTracker.trackTransactionListImmediate()
        // The sheet is dismissed after the tracking call and before navigating, so the account
        // screen opens with the dialog already closed.
        dismiss()
        findNavController().navigateToDirections(
            ValviRixDirections.toAccountFragment(
                productId = argsViewModel.productId,
                productName = argsViewModel.productName,
                productCardType = argsViewModel.productCardType,
                seizureProtectionAccount = argsViewModel.seizureProtectionAccount,
                allowSolleRen = argsViewModel.allowSolleRen,
            )
        )
    }

    private fun navigateToCard() {
        findNavController().navigateToDirections(
            ValviRixDirections.toCardDetailsFragment(
                CardDetailsDTO(
                    cardId = argsViewModel.productId,
                    cardTypeResponse = CardType.CREDIT_CARD.takeIf { argsViewModel.productCardType == ProductCardType.VISA }
                )
            )
        )
    }

    private fun navigateToBarcode(withBarcode: Boolean, accountId: Identifier) {
        findNavController().navigateToDirections(
            ValviRixDirections.toSolleRenFragment(accountId, withBarcode)
        )
    }

    private fun navigateByCardType() {
        // Dismissing first mirrors navigateToCashIn. GIRO products go to account details; every
        // other card type, including ones added later, falls through to card details.
        dismiss()
        when (argsViewModel.productCardType) {
            ProductCardType.GIRO -> navigateToAccountDetails()
            else -> navigateToCard()
        }
    }

    private fun navigateToWebBanking(accountId: String) {
        findNavController().navigateToDirections(
            ValviRixDirections.toWebView(
                url = getString(R.string.web_sso_repayment_calculator, productRepository.firstName, accountId),
                ssoMethod = WebSsoMethod.WebBanking
            )
        )
    }

    private fun onAction(action: ValviRixAction) {
        // The when covers every action type, so a new ValviRixAction will not compile
        // until it gets a branch here.
        when (action) {
            ValviRixAction.NavigateToAccount -> navigateToCashIn()
            is ValviRixAction.NavigateToSolleRen -> navigateToBarcode(action.withBarcode, action.accountId)
            ValviRixAction.NavigateToDetails -> navigateByCardType()
            ValviRixAction.NavigateToRepaymentCalculator -> navigateToWebBanking(argsViewModel.productId.value)
        }
    }

    /**
     * Cash in shop is offered only when the feature flag is on and the navigation arguments allow
     * it for this product; either one being false hides it.
     */
    private fun canShowCashIn() = featureToggles.isEnabled(FeatureFlags.CASH_IN_SHOP) && argsViewModel.allowSolleRen

    override fun onSheetContentReady() {
        // Errors are observed only once the sheet content exists, so handleError has a sheet to
        // act on.
        observeNonNull(viewModel.errors) { handleError(error = it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeBottomSheetContent(requireContext(), getString(R.string.sheet_account_more_title), onBack = ::onBackPressed, containerPadding = true) {
            val depositState by viewModel.depositStates.collectAsStateWithLifecycle()

            StellaCompatibilityTheme {
                ValviRixContent(
                    depositState = depositState,
                    productCardType = argsViewModel.productCardType,
                    isSolleRenEnabled = canShowCashIn(),
                    onAction = ::onAction
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The barcode expiry check runs on every creation, including recreation after a
        // configuration change, before any content is composed.
        viewModel.checkBarcodeExpiration()
    }
}
