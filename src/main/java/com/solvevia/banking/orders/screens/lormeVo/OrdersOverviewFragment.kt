/*
 * Hosts the orders overview screen in Compose and turns its UI events into view-model updates or
 * navigation. State flows from the fragment's view model (uiState and transfersState) into
 * OrdersOverviewScreen. User actions come back through onAction and onMenuItemClicked, which
 * either change dropdown and page state or navigate with OrdersOverviewDirections, usually with
 * the currently selected account. Results posted by child destinations under string keys become
 * success snackbars. Errors from both the fragment's view model and a view model shared across the
 * orders navigation graph go through the base class's showError.
 */
package com.solvevia.banking.orders.screens.lormeVo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.banking.support.copyToClipboard
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.orders.ui.ErrorViewModel
import app.screen.composeIntoFragment
import app.text3.resolveString
import app.tracking4.TrackingKey
import app.tracking4.TrackingReporter
import app.transfers.support.ReviewPrompter
import com.solvevia.banking.orders.R
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.orders.domain.TransferTypes
import app.orders2.OrderListItem
import app.orders2.OrderEvent as OrdersOverviewAction
import app.orders2.OrdersEffect
import com.solvevia.banking.uilibrary.compose.screen.menu.model.MenuItem
import com.solvevia.banking.uilibrary.compose.screen.menu.model.MenuItemType
import orders.presentation.OrdersOverviewScreen
import orders.presentation.OrdersOverviewViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OrdersOverviewFragment : BaseNavigationFragment() {
    private val tracker: TrackingReporter by inject()
    private val featureService: ReviewPrompter by inject()

    /**
     * Fragment-scoped view model from Koin; it supplies the screen state, the selected account and
     * the transfer action used by every navigation below.
     */
    val ordersViewModel: OrdersOverviewViewModel by viewModel()

    // View model scoped to the orders overview navigation graph
    private val navGraphEntry by lazy { findNavController().getBackStackEntry(R.id.orders) }
    /**
     * Uses the view model store of the R.id.orders back-stack entry, so destinations in that graph
     * that use the same store share this instance. Errors they post appear on this screen.
     * navGraphEntry resolves on first access, and getBackStackEntry throws if R.id.orders is not
     * on the back stack.
     */
    private val savingsViewModel: ErrorViewModel by createViewModelLazy(
        viewModelClass = ErrorViewModel::class,
        storeProducer = { navGraphEntry.viewModelStore },
        extrasProducer = { navGraphEntry.defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so updates pause while the fragment is in the background.
            val ordersOverviewState = ordersViewModel.uiState.collectAsStateWithLifecycle().value
            val ordersListState = ordersViewModel.transfersState.collectAsStateWithLifecycle().value
            // A plain call rather than collected state; it is re-evaluated only when this block
            // recomposes for some other reason.
            val hasAccounts = ordersViewModel.hasAccounts()
            OrdersOverviewScreen(
                ordersOverviewState = ordersOverviewState,
                ordersListState = ordersListState,
                showMenuIcon = hasAccounts,
                onActionHandler = ::onAction,
                onMenuItemClick = ::onMenuItemClicked
            )
        }

    override fun onPostViewsReady() {
        // Attaches the message, navigation-result and error observers in one place, after the base
        // class reports the views ready.
        observeMessages()
        observeFragmentResults()
        observeErrors()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the review prompt in launchFeature to R.id.lormeVoFragment being resumed, for
        // example after returning from a child screen.
        observeDestinationResume(R.id.lormeVoFragment, ::launchFeature)
    }

    private fun observeMessages() {
        observeNonNull(ordersViewModel.events, ::showMessageEvent)
    }

    private fun observeFragmentResults() {
        // Each result is read as a Boolean under its key, but every handler ignores the value, so
        // any posted result shows its message.
        observeNavigationResult<Boolean>(
            R.id.lormeVoFragment,
            "scheduledTransferDeleted",
        ) { onScheduledTransferDeleted(it) }

        observeNavigationResult<Boolean>(
            R.id.lormeVoFragment,
            "talveTiaCreated"
        ) { onSavingsOrderCreated(it) }

        observeNavigationResult<Boolean>(
            R.id.lormeVoFragment,
            "talveTiaDeleted"
        ) { onSavingsOrderDeleted(it) }
    }

    private fun observeErrors() {
        observeNonNull(savingsViewModel.errors, ::showError)
    }

    private fun onAction(action: OrdersOverviewAction) {
        when (action) {
            is OrdersOverviewAction.OnOrderItemClicked -> handleOrderItem(action.orderItem)
            is OrdersOverviewAction.OnAccountItemLongClick -> {
                // A long-click on an account copies its IBAN text.
                requireContext().copyToClipboard(action.iban.value)
            }

            is OrdersOverviewAction.OnBottomSheetInteraction -> ordersViewModel.setDropdownOpen(action.isOpen)
            is OrdersOverviewAction.OnCurrentPageScrolled -> ordersViewModel.setSelectedIndex(action.page)
            is OrdersOverviewAction.OnRefresh -> navigateToOrders()
            is OrdersOverviewAction.OnRetry -> navigateToEditOrder()
        }
    }

    private fun onMenuItemClicked(menuItem: MenuItem) {
        when (menuItem) {
            // Only one menu item type is matched; it starts the new-order flow in handleBack.
            MenuItemType.Menu.Item -> handleBack()
        }
    }

    private fun handleOrderItem(orderItem: OrderListItem.Item) {
        when (orderItem.transferTypes) {
            TransferTypes.SAVINGS_ORDERS -> {
                // An item marked as a savings order but without a configured savings order is
                // ignored, so the click does nothing.
                val order = orderItem.configuredSavingsOrder ?: return
                showSavingsOrderDetails(
                    transferData = SavingsOrderDetails(
                        accountId = orderItem.accountId,
                        configuredSavingsOrder = order, transferTypes = orderItem.transferTypes
                    )
                )
            }

            else -> {
                val order = orderItem.configuredOrder ?: return
                showOrderDetails(
                    transferData = OrderDetails(
                        accountId = orderItem.accountId,
                        debtorName = orderItem.debtorName.resolveString(resources),
                        configuredOrder = order,
                        transferTypes = orderItem.transferTypes
                    )
                )
            }
        }
    }

    private fun handleBack() {
        tracker.trackKey(TrackingKey.scheduledTransferNewOrderClicked)
        // With several accounts to choose from, the dropdown opens and the user picks one, so no
        // navigation happens here. Otherwise the flow starts directly with the selected account. A
        // null selection does nothing.
        if (ordersViewModel.hasAvailableAccounts()) {
            tracker.trackKey(TrackingKey.scheduledTransferNewOrderBottomMenu)
            ordersViewModel.setDropdownOpen(true)
            return
        }

        ordersViewModel.getSelectedAccountId()?.let { accountIdentifier ->
            val action = OrdersOverviewDirections.toTransferFlow(
                productId = accountIdentifier,
                action = ordersViewModel.transferAction
            )
            navigateTo(action.destinationId, action.getArguments())
        }
    }

    private fun navigateToOrders() {
        // Closes the dropdown before leaving the screen. The click is tracked even when no account
        // is selected and no navigation follows.
        ordersViewModel.setDropdownOpen(false)

        tracker.trackKey(TrackingKey.newSavingsOrderClicked)

        ordersViewModel.getSelectedAccountId()?.let { accountIdentifier ->
            val direction = OrdersOverviewDirections.toCreateNewSavingsOrder(
                debtorId = accountIdentifier
            )
            navigateTo(direction.destinationId, direction.getArguments())
        }
    }

    private fun navigateToEditOrder() {
        ordersViewModel.setDropdownOpen(false)
        // The selected account itself: for a savings account, its pay-out finds the reference
        // account from it, as the account screen's pay-out does.
        val account = ordersViewModel.getSelectedAccountId()
        if (account != null) {
            // Unlike navigateToOrders, tracking here happens only when an account is selected.
            tracker.trackKey(TrackingKey.newStandingOrderClicked)
            val direction = OrdersOverviewDirections.toTransferFlow(
                productId = account,
                action = ordersViewModel.transferAction
            )

            navigateTo(direction.destinationId, direction.getArguments())
        }
    }

    private fun showSavingsOrderDetails(transferData: SavingsOrderDetails) {
        // The details destination gets exactly one non-null argument; the savings variant passes a
        // null order.
        val direction = OrdersOverviewDirections.toOrdersDetails(
            order = null,
            savingOrder = transferData
        )
        navigateTo(direction.destinationId, direction.getArguments())
    }

    private fun showOrderDetails(transferData: OrderDetails) {
        // The standing-order variant passes the order and a null savings order.
        val direction = OrdersOverviewDirections.toOrdersDetails(
            order = transferData,
            savingOrder = null
        )
        navigateTo(direction.destinationId, direction.getArguments())
    }

    private fun showMessageEvent(effect: OrdersEffect) {
        // Only error effects exist, and they reuse the same error display as the shared view
        // model's errors.
        when (effect) {
            is OrdersEffect.ShowError -> showError(effect.error)
        }
    }

    private fun launchFeature() {
        // requireActivity throws if the fragment is not attached when the destination resumes.
        featureService.maybeRequestReview(requireActivity())
    }

    private fun onScheduledTransferDeleted(result: Boolean) {
        // The Boolean result is not consulted; the message shows for any posted value.
        showSnackbarMessage(R.string.orders_scheduled_transfer_deleted_message)
    }

    private fun onSavingsOrderCreated(result: Boolean) {
        showSnackbarMessage(R.string.orders_savings_order_created_message)
    }

    private fun onSavingsOrderDeleted(result: Boolean) {
        showSnackbarMessage(R.string.orders_savings_order_deleted_message)
    }

    private fun showError(error: Throwable) {
        super.showError(error, false)
    }

    private fun showSnackbarMessage(@StringRes stringRes: Int) {
        // Resolving the string needs an attached context, which holds while navigation results are
        // being delivered to this fragment.
        val message = this@OrdersOverviewFragment.getString(stringRes)
        showSuccess(message)
    }
}
