/*
 * Shows a loan account's details in a Compose screen hosted by a toolbar fragment, and turns the
 * view model's navigation events into screen changes. The view model is built from a user-session
 * scope id and the loan details passed in the navigation arguments. Once views are ready, the
 * fragment observes view-model events and the custom-name result sent back from the rename
 * destination, which it shows as a snackbar and forwards to the view model. The toolbar's single
 * menu item shares a text label built by the view model. Most web destinations get URLs formatted
 * from string resources with the session's first name and the loan id.
 */
package com.solvevia.banking.accounts.screens.loandetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.R
import app.base.BaseNavigationFragment
import banking.card.details.CardDetails
import com.solvevia.banking.base.domain.CustomNameResultDTO
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import app.loan.event.LoanNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import loan.details.LoanAccountDetailsArgs
import loan.details.LoanAccountDetailsViewModel
import app.log.TrackingDispatcher
import menu.MenuItemType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeToolbarFragmentView
import app.di4.getOrCreateScope
import app.snackbar.AppSnackbar
import app.banking.support.observeNonNull
import app.text3.ofValue
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import ui2.StellaCompatibilityTheme

class LoanAccountDetailsFragment : BaseNavigationFragment() {

    private val navArgs by navArgs<LoanAccountDetailsArgs>()

    // The view model gets the user session value and the loan details as parameters
    val viewModel: LoanAccountDetailsViewModel by viewModel {
        // navArgs is read lazily here, so the view model must not be requested before the fragment
        // has its arguments; the scope is created under "USER_SESSION" if it does not exist yet.
        parametersOf(getOrCreateScope("USER_SESSION").id, navArgs.loanDetails)
    }

    /**
     * Only firstName is read from this, always as the first format argument of the web URLs.
     */
    private val userSession: CardDetails by inject<CardDetails>()

    private val tracker: AccountsTracker by inject<AccountsTracker>()

    /**
     * Swaps the argument order for the base class call, so call sites can pass the style first by
     * name.
     */
    private fun showMessage(style: AppSnackbar.Style, message: String) {
        showMessage(message, style)
    }

    /**
     * Always passes false as the base method's second argument.
     */
    private fun showError(error: Throwable) {
        super.showError(error, false)
    }

    private fun observeCustomNameResult() {
        // A result under "custom_name" for the loan_details destination picks both the snackbar
        // style and its text from isSuccess, then passes updatedName to the view model whether or
        // not the rename succeeded.
        observeNavigationResult(
            destinationId = R.id.loan_details,
            key = "custom_name",
            callback = { it: CustomNameResultDTO ->
                showMessage(
                    style = if (it.isSuccess) AppSnackbar.Style.SUCCESS else AppSnackbar.Style.ERROR,
                    message = if (it.isSuccess) getString(app.R.string.loan_details_banking_custom_name_success_text)
                    else getString(app.R.string.loan_details_banking_custom_name_error_text)
                )

                viewModel.updateCustomName(name = it.updatedName.ofValue())
            }
        )
    }

    override fun onPostViewsReady() {

        // Registered here rather than at creation, so events are handled only after views exist;
        // every event is routed to handleEvent.
        observeNonNull(
            liveData = viewModel.events,
            observer = ::handleEvent
        )

        observeCustomNameResult()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return composeToolbarFragmentView(
            context = requireContext(),
            title = getString(R.string.loans_detail_title),
            onToolbarNavigateBack = ::onToolbarNavigateBack,
            menuItems = MutableStateFlow(listOf(MenuItemType.OpenExternal)),
            onMenuItemClick = { menuAction ->
                when (menuAction) {
                    is MenuItemType.OpenExternal -> shareLoanDetails()
                    else -> Unit
                }
            }
        ) { paddingValues, lazyListState ->

            val state = viewModel.state.collectAsStateWithLifecycle()

            StellaCompatibilityTheme {
                ScreenContent(
                    paddingValues = paddingValues,
                    lazyListState = lazyListState,
                    fragment = this,
                    state = state
                )
            }
        }
    }

    override fun initViews() {
        // Logs that the loan details screen was opened, once per view setup.
        tracker.trackLoanAccountDetailsClicked()
    }

    private fun shareLoanDetails() {
        tracker.trackKey(AccountsTrackingKey.accountDetailsShareClicked)

        // A null label means nothing can be shared, so an error event is tracked instead;
        // otherwise the label opens a plain-text share chooser.
        val accountLabel = viewModel.buildAccountLabel()
        when (accountLabel) {
            null -> TrackingDispatcher.track(
                TrackingDispatcher.ErrorEvent(null, Exception("Loan sharing details are null"))
            )
            else -> ShareCompat.IntentBuilder(requireContext())
                .setText(accountLabel)
                .setType("text/plain")
                .startChooser()
        }
    }

    private fun handleEvent(event: LoanNavigation) {
        when (event) {
            is LoanNavigation.NavigateToCustomName -> navigateTo(
                directions = LoanDetailsDestinations.toCustomName(customNameDTO = event.customNameDto)
            )

            is LoanNavigation.OnError -> showError(event.throwable)

            is LoanNavigation.NavigateToRepaymentPlan -> {
                // The first name and the loan id value fill the resource's placeholders in that
                // order, so the resource's format must expect exactly these two arguments.
                val getRepaymentPlanUrl = getString(
                    app.R.string.repayment_plan_url,
                    userSession.firstName,
                    navArgs.loanDetails.id.value
                )

                navigateTo(directions = LoanDetailsDestinations.toWebView(getRepaymentPlanUrl, WebSsoMethod.WebBanking))
            }

            is LoanNavigation.NavigateToMyBaufi -> {
                // This URL is formatted with the first name only, with no loan id.
                val getMyBaufiUrl = getString(
                    app.R.string.baufi_url,
                    userSession.firstName,
                )

                // Unlike the other web destinations, this one is opened through
                // navigateWithDirection rather than navigateTo.
                navigateWithDirection(direction = LoanDetailsDestinations.toWebView(getMyBaufiUrl, WebSsoMethod.WebBanking))
            }

            is LoanNavigation.NavigateToRemainingDebt -> {
                val getRemainingDebtUrl = getString(
                    app.R.string.remaining_debt_url,
                    userSession.firstName,
                    navArgs.loanDetails.id.value
                )

                navigateTo(directions = LoanDetailsDestinations.toWebView(getRemainingDebtUrl, WebSsoMethod.WebBanking))
            }

            is LoanNavigation.NavigateToChangeBillingAccount -> {
                val getChangeBillingAccountUrl = getString(
                    app.R.string.change_billing_account_url,
                    userSession.firstName,
                    navArgs.loanDetails.id.value
                )

                navigateTo(directions = LoanDetailsDestinations.toWebView(getChangeBillingAccountUrl, WebSsoMethod.WebBanking))
            }

            is LoanNavigation.NavigateToUpdateDayOfExecution -> {
                // Only this branch reports the dialog as dismissed to the view model, and it does
                // so before building the URL and navigating away.
                viewModel.onDialogDismissed()

                val getUpdateDayOfExecutionUrl = getString(
                    app.R.string.update_day_of_execution_url,
                    userSession.firstName,
                    navArgs.loanDetails.id.value
                )

                navigateTo(directions = LoanDetailsDestinations.toWebView(getUpdateDayOfExecutionUrl, WebSsoMethod.WebBanking))
            }
        }
    }

    companion object
}
