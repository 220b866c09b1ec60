/*
 * Shows one account's details as a Compose screen, drawn from the view model's state, and turns
 * user actions from that screen into navigation to other destinations. The view model is created
 * per account from the navigation arguments. Error events from it become error messages, and
 * results returned by the custom-name and transfer-limit screens are fed back into it, each picked
 * up by a key under this destination's id. The toolbar offers one menu item, which shares a
 * plain-text summary built by the view model.
 */
package com.solvevia.banking.accounts.screens.accountdetails

import accountdetails2.AccountDetailsFragmentArgs
import accountdetails2.AccountDetailsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.core.app.ShareCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.domain.model.TransferLimitResultDTO
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.domain.CustomNameDTO
import com.solvevia.banking.base.domain.CustomNameResultDTO
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.ProductDetailsAction
import com.solvevia.banking.base.model.UiEvent
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import app.di4.getOrCreateScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.log.TrackingDispatcher
import app.menu.MenuItem
import menu.MenuItemType
import app.base.BaseNavigationFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeToolbarFragmentView
import app.snackbar.AppSnackbar
import app.banking.support.observeNonNull
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import ui2.StellaCompatibilityTheme

internal class AccountDetailsFragment : BaseNavigationFragment() {

    private val navArgs: AccountDetailsFragmentArgs by navArgs()
    private val tracker: AccountsTracker by inject()
    /**
     * Koin passes these parameters by position, so their order (session scope id, account id,
     * seizure-protection flag) must match the view model's constructor.
     */
    val viewModel: AccountDetailsViewModel by viewModel {
        // The view model is bound to the user session and the account passed in the arguments
        parametersOf(
            getOrCreateScope("USER_SESSION").id,
            navArgs.accountDetailsDTO.accountId,
            navArgs.accountDetailsDTO.seizureProtectionAccount,
        )
    }

    override fun onPostViewsReady() {
        // The events stream is handled as errors only, because handleUiError casts every event to
        // UiEvent.OnError.
        observeNonNull(viewModel.events, ::handleUiError)
        observeCustomName()
        observeTransferLimit()
    }

    /**
     * The toolbar content collects the view model state in a lifecycle-aware way, so the screen
     * recomposes on each new state only while the view is active.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(R.string.account_details_title),
        onBack = ::onToolbarNavigateBack,
        menuItems = MutableStateFlow(listOf(MenuItemType.OpenExternal)),
        onMenuItemClick = ::handleMenuAction,
        content = { paddingValues, scrollState ->
            val state by viewModel.state.collectAsStateWithLifecycle()

            StellaCompatibilityTheme {
                AccountDetailsContent(
                    paddingValues = paddingValues,
                    scrollState = scrollState,
                    actionHandler = ::onAction,
                    state = state,
                )
            }
        },
    )

    override fun initViews() {
        tracker.trackAccountDetailsOpened()
    }

    /**
     * Swaps the argument order to match the inherited showMessage(message, style).
     */
    private fun showMessage(style: AppSnackbar.Style, message: String) =
        showMessage(message, style)

    private fun showError(error: Throwable) {
        super.showError(error, false)
    }

    private fun showTransferLimit(account: Account, transferLimit: Amount) {
        tracker.trackKey(AccountsTrackingKey.accountMoreTransferLimit)
        navigate(
            AccountDetailsDirections.toAccountTransferLimitChange(account, transferLimit)
        )
    }

    private fun showStatementOfCharges(iban: Iban, accountName: String) {
        navigate(
            AccountDetailsDirections.toRequestStatementOfCharges(iban, accountName)
        )
    }

    private fun observeCustomName() {
        // A success result shows the success snackbar and message, and any other result shows the
        // general error. updateName is called in both cases with whatever name the result carries.
        observeNavigationResult(R.id.accountDetailsFragment, "custom_name") { result: CustomNameResultDTO ->
            val style = if (result.isSuccess) AppSnackbar.Style.SUCCESS else AppSnackbar.Style.ERROR
            val message = if (result.isSuccess) getString(R.string.notification_success_success_message)
            else getString(R.string.error_general_error)

            showMessage(style, message)

            viewModel.updateName(result.updatedName)
        }
    }

    private fun observeTransferLimit() {
        // When the returned result has no transfer limit, the view model is not updated.
        observeNavigationResult(R.id.accountDetailsFragment, "transfer_limit") { result: TransferLimitResultDTO ->
            result.transferLimit?.let { viewModel.updateTransferLimit(it) }
        }
    }

    private fun onAction(action: ProductDetailsAction) {
        // Each action type leads to its own destination. Custom name and overdraft go straight to
        // navigation, while transfer limit and statement of charges go through helper methods.
        when (action) {
            is ProductDetailsAction.CustomName -> navigate(
                AccountDetailsDirections.toCustomName(
                    CustomNameDTO(
                        navArgs.accountDetailsDTO.accountId,
                        ProductCardType.GIRO,
                        action.name.orEmpty(),
                    )
                )
            )

            is ProductDetailsAction.OverdraftLimit -> {
                // The account id's value is inserted into the link template from the string
                // resource, and the page opens in the web view using web-banking single sign-on.
                val url = getString(R.string.account_overdraft_limit_view_account_link, navArgs.accountDetailsDTO.accountId.value)
                navigate(AccountDetailsDirections.toWebView(url, WebSsoMethod.WebBanking))
            }

            is ProductDetailsAction.ChangeTransferLimit -> showTransferLimit(
                account = action.account,
                transferLimit = action.transferLimit,
            )

            is ProductDetailsAction.RequestStatementOfCharges -> showStatementOfCharges(
                iban = action.iban,
                accountName = action.accountName,
            )
        }
    }

    private fun handleMenuAction(menuAction: MenuItem) {
        // Clicks on any other menu item are ignored.
        if (menuAction is MenuItemType.OpenExternal) shareAccountDetails()
    }

    private fun shareAccountDetails() {
        tracker.trackKey(AccountsTrackingKey.accountDetailsShareClicked)

        // If the view model has no text to share, no chooser opens and an error event goes to
        // tracking instead, so the user sees nothing.
        viewModel.buildDisplayText()?.let { text ->
            ShareCompat.IntentBuilder(requireContext())
                .setText(text)
                .setType("text/plain")
                .startChooser()
        } ?: TrackingDispatcher.dispatch(
            TrackingDispatcher.ErrorEvent(null, Exception("Account sharing details are null"))
        )
    }

    private fun handleUiError(uiEvent: UiEvent) {
        // The cast fails for any event that is not OnError.
        val error = (uiEvent as UiEvent.OnError).throwable
        showError(error)
    }
}
