/*
 * Shows the details and actions of one order passed in through navigation arguments, and lets the
 * user edit or delete it. When the view is created, the action list, the toolbar title and a
 * tracking call are all derived from that order. Events from the view model's stream then drive
 * the screen: Loading locks it, Success returns to the orders list with a message key, and Error
 * unlocks it and shows the cause. Action clicks from the adapter come back through onActionClick,
 * which either opens a delete confirmation dialog or goes to the transfer screen in edit mode.
 */
package com.solvevia.banking.orders.presentation

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.orders.R
import com.solvevia.banking.orders.databinding.OrdersDetailsFragmentBinding
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.OrdersDetailsEvent
import com.solvevia.banking.orders.domain.OrdersListAction
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import com.solvevia.banking.uilibrary.listadapter.OrdersListAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OrdersDetailsFragment : BaseFragment(R.layout.orders_details_fragment) {

    /**
     * When the binding is released, the RecyclerView's adapter is cleared. The adapter is a
     * fragment field that outlives each view, so this stops it from keeping a destroyed view
     * attached.
     */
    private val binding by viewBinding(OrdersDetailsFragmentBinding::bind) {
        it.ordersDetailsRecyclerView.adapter = null
    }

    private val navArgs: OrdersDetailsFragmentArgs by navArgs()
    /**
     * This is lazy so that the navigation arguments are only read on first use, in onViewCreated,
     * once the fragment's arguments are available.
     */
    private val orderDetails: OrderDetails by lazy { navArgs.orderDetails }
    /**
     * The adapter is created once per fragment and reattached to each new RecyclerView in
     * onViewCreated.
     */
    private val adapter = OrdersListAdapter<ListItemModel, OrdersListAction>(
        OrdersDetailsViewHolderFactory(),
        onActionClick = ::onActionClick
    )
    internal val viewModel: OrdersDetailsViewModel by viewModel()
    private val presenter by inject<OrdersPresenter>()

    override fun getToolbar(): Toolbar = binding.ordersDetailsToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setItems(viewModel.actions(orderDetails))
        binding.ordersDetailsRecyclerView.adapter = adapter
        // Only RECURRING_TRANSFER gets the recurring title. Every other transfer type falls back
        // to the one-time title.
        getToolbar().title =
            getString(
                if (orderDetails.transferTypes == TransferTypes.RECURRING_TRANSFER) R.string.orders_details_recurring_title
                else R.string.orders_details_once_title
            )
        presenter.track(orderDetails.transferTypes)
    }

    override fun onViewReady() {
        observeEvent(viewModel.eventsStream) { event ->
            when (event) {
                is OrdersDetailsEvent.Loading -> setLoading(true)
                is OrdersDetailsEvent.Success -> showSuccess(event.key)
                is OrdersDetailsEvent.Error -> {
                    setLoading(false)
                    showError(event.cause)
                }
            }
        }
    }

    /**
     * Rebuilds the action rows with the loading flag, then locks or unlocks the screen. While
     * loading, both the back key and the toolbar navigation icon are disabled.
     */
    private fun setLoading(loading: Boolean) {
        loadActions(loading)
        if (loading) {
            requireView().apply {
                // The view must be focusable in touch mode for requestFocus to succeed on a touch
                // device, and it only receives the key events its listener consumes while it has
                // focus.
                isFocusableInTouchMode = true
                requestFocus()
                // Consume back presses while a request is running
                setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            }
        } else {
            // Removing the listener lets back presses work normally again.
            requireView().setOnKeyListener(null)
        }
        setNavigationIconVisible(!loading)
    }

    private fun showSuccess(messageKey: String) {
        // Hand the success message key back to the orders list
        findNavController().getBackStackEntry(R.id.ordersFragment).savedStateHandle[messageKey] = true
        safeNavigate(
            OrdersDetailsFragmentDirections.actionOrdersDetailsFragmentToOrdersFragment()
        )
    }

    private fun navigateToEdit(transferDetailsModel: TransferDetailsModel) {
        // Leaves the details screen before tracking the edit and opening the transfer screen,
        // which receives the account id, the EDIT_SCHEDULED_TRANSFER action and the details built
        // by the view model.
        navigateUp()
        presenter.track(orderDetails.transferTypes, true)
        safeNavigate(
            OrdersDetailsFragmentDirections.actionOrdersDetailsFragmentToTransferFragment(
                orderDetails.accountId,
                TransferAction.EDIT_SCHEDULED_TRANSFER,
                transferDetailsModel
            )
        )
    }

    private fun onActionClick(item: ListItemModel, action: OrdersListAction) {
        when (action) {
            OrdersListAction.DELETE -> showDeleteConfirmation()
            OrdersListAction.EDIT -> {
                navigateToEdit(viewModel.transferDetails(orderDetails))
            }
            else -> {}
        }
    }

    private fun showDeleteConfirmation() {
        DialogUtils.showDeleteConfirmationDialog(
            requireContext(),
            DialogModel(
                title = R.string.orders_delete_dialog_title,
                description = R.string.orders_delete_dialog_description,
                cancel = R.string.orders_delete_dialog_cancel,
                confirm = R.string.orders_delete_dialog_confirm,
                onConfirmed = {
                    presenter.onDelete(orderDetails.transferTypes)
                    viewModel.delete(
                        orderDetails.configuredOrder.payment.id,
                        orderDetails.accountId,
                        orderDetails.transferTypes == TransferTypes.RECURRING_TRANSFER
                    )
                },
                onCancelled = { dialog -> dialog.dismiss() }
            )
        )
    }

    private fun loadActions(loading: Boolean) {
        adapter.setItems(viewModel.actions(orderDetails, loading))
        // Only position 0 is explicitly refreshed after the item list is replaced with its
        // loading-state version.
        adapter.notifyItemChanged(0)
    }
}
