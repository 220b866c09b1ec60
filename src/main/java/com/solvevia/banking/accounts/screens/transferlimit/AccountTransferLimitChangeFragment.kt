/*
 * Hosts the Compose screen where a user edits an account's transfer limit. It passes UI actions to
 * the view model and turns view model events into snackbars and navigation. The view model gets
 * the user session scope id plus the account and transfer limit from the navigation arguments.
 * Once views are ready, the fragment observes one-off events and the result posted by the instant
 * payment limit screen, which feeds a new instant limit into the view model. After a successful
 * change it stores the new limit on the previous back stack entry under "transfer_limit" and
 * leaves. Both toolbar and system back ask the view model whether the screen may close.
 */
package com.solvevia.banking.accounts.screens.transferlimit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.accounts.domain.model.InstantPaymentLimitResultDTO
import com.solvevia.banking.accounts.domain.model.TransferLimitResultDTO
import com.solvevia.banking.api.core.model.common.Amount
import app.di4.getOrCreateScope
import app.transfer.limit.AccountTransferLimitEvent
import app.transfer.limit.NavigationAction
import app.accounts.transferlimit.AccountTransferLimitChangeFragmentArgs
import app.accounts.transferlimit.AccountTransferLimitChangeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.solvevia.banking.accounts.R
import resources.ResourceIds
import app.screen.composeToolbarFragmentView
import app.snackbar.AppSnackbar
import app.banking.support.observeNonNull
import app.tracking9.AccountsTracker
import app.tracking9.AccountsTrackingKey
import transferlimit.view.AccountTransferLimitChangeScreen
import ui2.StellaCompatibilityTheme
import java.math.BigDecimal

class AccountTransferLimitChangeFragment : BaseNavigationFragment() {

    private val args: AccountTransferLimitChangeFragmentArgs by navArgs()
    /**
     * Created lazily by Koin, with the three parameters passed in this order.
     */
    internal val viewModel: AccountTransferLimitChangeViewModel by viewModel<AccountTransferLimitChangeViewModel> {
        parametersOf(
            getOrCreateScope("USER_SESSION").id,
            args.account,
            args.transferLimit
        )
    }
    private val tracker: AccountsTracker by inject()

    /**
     * Both observers are registered here, after the views exist.
     */
    override fun onPostViewsReady() {
        observeEvents()
        observeInstantPaymentLimit()
    }

    private fun observeEvents() {
        observeNonNull(viewModel.events) {
            when (it) {
                // On success the fragment shows a confirmation and then returns the new limit to
                // the previous screen.
                AccountTransferLimitEvent.SuccessEvent.ChangeLimitEventSuccess -> {
                    showSuccess(getString(ResourceIds.transferLimitChangeSuccess))
                    returnTransferLimit()
                }
                is AccountTransferLimitEvent.TransferLimitErrorEvent.InstantTransferLimitError ->
                    showError(it.cause)
                is AccountTransferLimitEvent.TransferLimitErrorEvent -> {
                    // A NumberFormatException gets its own invalid-format message and anything
                    // else gets the generic error display. Unlike the InstantTransferLimitError
                    // branch above, which only shows the error, this branch also closes the
                    // screen.
                    if (it.cause is NumberFormatException) {
                        showMessage(
                            getString(ResourceIds.transferLimitInvalidFormat),
                            AppSnackbar.Style.ERROR
                        )
                    } else {
                        showError(it.cause)
                    }
                    // close the screen directly, bypassing this fragment's back handling
                    super.onToolbarNavigateBack()
                }
                is AccountTransferLimitEvent.NavigationEvent -> handleNavigation(it.navigationAction)
                // This event needs no handling in the fragment.
                AccountTransferLimitEvent.SuccessEvent.AffectedAccountsEventSuccess -> Unit
            }
        }
    }

    /**
     * Listens for the result that the instant payment limit screen posts for this destination
     * under "instant_payment_limit". A result whose limit is null is ignored.
     */
    private fun observeInstantPaymentLimit() {
        observeNavigationResult<InstantPaymentLimitResultDTO>(
            R.id.accountTransferLimitChangeFragment,
            "instant_payment_limit"
        ) {
            it.instantPaymentLimit?.let { newInstantPaymentLimit ->
                viewModel.onInstantPaymentLimitLoaded(newInstantPaymentLimit)
            }
        }
    }

    /**
     * Forwards each user action from the Compose screen to the view model. Only the apply button
     * also records a tracking key before submitting.
     */
    private fun onAction(action: TransferLimitViewAction) {
        when (action) {
            is TransferLimitViewAction.OnTransferLimitInputChanged -> {
                viewModel.onCurrentLimitChanged(action.limit)
            }
            is TransferLimitViewAction.OnApplyButtonClicked -> {
                tracker.trackKey(AccountsTrackingKey.transferLimitEditConfirmed)
                viewModel.submitTransferLimit(action.limit)
            }
            is TransferLimitViewAction.OnUnlimitedToggled -> {
                viewModel.onUnlimitedToggled(action.isEnabled)
            }
            is TransferLimitViewAction.OnBottomSheetDismissed -> {
                viewModel.clearInstantPaymentWarning()
            }
            is TransferLimitViewAction.OnBottomSheetDiscardChangesClicked -> {
                // The input is reset before navigating, so the discarded edits are dropped.
                viewModel.resetTransferLimitInput()
                handleNavigation(action.navigationAction)
            }
            is TransferLimitViewAction.OnInstantTransferLimitClicked -> viewModel.onConfirmClicked()
        }
    }

    /**
     * Each navigation first clears the instant payment warning in the view model.
     */
    private fun handleNavigation(action: NavigationAction) {
        viewModel.clearInstantPaymentWarning()
        when (action) {
            is NavigationAction.NavigateToInstantPaymentLimit ->
                navigateTo(
                    directions = AccountTransferLimitChangeDirections.toInstantPaymentLimit(
                        action.account,
                        action.instantTransferLimit,
                        action.transferLimit
                    )
                )
            // Calls the base implementation directly, which skips the view model check in this
            // class's override.
            NavigationAction.NavigateBack -> super.onToolbarNavigateBack()
        }
    }

    /**
     * Pairs the view model's current limit with the currency code of the limit this screen was
     * opened with, so the currency is carried over unchanged. The result is set on the previous
     * entry before going back, and leaving still goes through the override below.
     */
    private fun returnTransferLimit() {
        TransferLimitResultDTO(Amount(viewModel.currentLimit, args.transferLimit.currencyCode)).also {
            findNavController().previousBackStackEntry?.savedStateHandle?.set("transfer_limit", it)
        }.also { onToolbarNavigateBack() }
    }

    /**
     * The toolbar back action goes through this class's override. The state is collected with
     * lifecycle awareness, so collection pauses while the fragment is not started.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screenTitle = getString(ResourceIds.transferLimitChangeTitle)
        return composeToolbarFragmentView(
            requireContext(),
            screenTitle,
            onBack = ::onToolbarNavigateBack,
            content = { paddingValues, lazyListState ->
                val state by viewModel.stateFlow.collectAsStateWithLifecycle()
                StellaCompatibilityTheme {
                    AccountTransferLimitChangeScreen(
                        contentPadding = paddingValues,
                        listState = lazyListState,
                        onAction = ::onAction,
                        viewState = state
                    )
                }
            }
        )
    }

    // back press is consumed as long as the view model keeps the screen open
    override fun isBackHandled(): Boolean = !viewModel.onDismissInstantPaymentWarning()

    // leaves the screen only when the view model allows it
    override fun onToolbarNavigateBack() {
        if (viewModel.onDismissInstantPaymentWarning()) super.onToolbarNavigateBack()
    }

    companion object {
        /**
         * Built from a string so the value 9,999,999.99 keeps exactly two decimal places.
         */
        val maxTransferLimit = BigDecimal("9999999.99")
    }
}
