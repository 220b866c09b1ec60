/*
 * Shows a savings order as a list and lets the user create a new order or abort an existing one.
 * The view model builds the list items from the navigation argument and emits loading, success and
 * error events, which onViewReady observes. Loading and error both go through setLoading, which
 * rebuilds the list, blocks the back key and drives the button spinner. The create button calls
 * submitSavingsOrder, and the list item action opens an abort confirmation dialog. On success, a
 * flag is written onto the inbox back-stack entry before navigating on.
 */
package com.solvevia.banking.orders.presentation

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.orders.R
import com.solvevia.banking.orders.databinding.SavingsOrdersDetailsFragmentBinding
import com.solvevia.banking.orders.domain.OrdersDetailsEvent
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.uilibrary.listadapter.BaseAdapter
import com.solvevia.banking.uilibrary.listadapter.ListItemAction
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import dialog.BinaryChoiceDialogConfig
import dialog.MaterialDialogUtil
import listitem.OrdersDetailsListItem
import livedata.observe
import navargs.SavingsOrdersDetailsFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import review.ReviewNavigator
import review.ReviewTarget
import viewmodel.OrdersDetailsViewModel

class SavingsOrdersDetailsFragment : BaseFragment(R.layout.savings_orders_details_fragment) {

    /**
     * Clears the list's adapter when the binding is released, so the old view stops referencing
     * the fragment-held adapter.
     */
    private val binding by viewBinding(SavingsOrdersDetailsFragmentBinding::bind) {
        it.ordersList.adapter = null
    }

    private val args by navArgs<SavingsOrdersDetailsFragmentArgs>()
    /**
     * Lazy, so the argument is read on first use rather than during construction.
     */
    private val savingsOrderDetails: SavingsOrderDetails by lazy { args.details }
    private val navigator: ReviewNavigator by inject()

    /**
     * Held by the fragment rather than the view, so it outlives view recreation. Every item action
     * goes to onActionClick.
     */
    private val adapter = BaseAdapter<ListItemModel, ListItemAction>(OrdersDetailsListItem(), this::onActionClick)

    val viewModel: OrdersDetailsViewModel by viewModel()

    override fun getToolbar(): Toolbar = binding.savingsOrdersDetailsToolbar

    override fun onViewReady() {
        observe(viewModel.event) { event ->
            when (event) {
                is OrdersDetailsEvent.Loading -> setLoading(true)
                is OrdersDetailsEvent.Success -> navigateToSuccess(event.key)
                is OrdersDetailsEvent.Error -> {
                    setLoading(false)
                    showError(event.cause)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the items without a loading flag; setLoading rebuilds them with one.
        adapter.items = viewModel.getTransferDetailsItemList(savingsOrderDetails)
        with(binding) {
            ordersList.adapter = adapter
            // The create button appears only for SAVINGS_ORDERS_SUMMARY.
            createSavingsOrder.isVisible = args.details.transferTypes == TransferTypes.SAVINGS_ORDERS_SUMMARY
            createSavingsOrder.setOnClickListener {
                submitSavingsOrder()
            }
        }
        // SAVINGS_ORDERS gets the create_savings_order title, and every other type uses its own
        // resId.
        getToolbar().title = getString(if (savingsOrderDetails.transferTypes == TransferTypes.SAVINGS_ORDERS) R.string.create_savings_order else savingsOrderDetails.transferTypes.resId)
        openTransferTypeScreen(savingsOrderDetails.transferTypes)
    }

    private fun submitSavingsOrder() {
        // If there is no configured order, or amountToRemain is null, the click sends nothing.
        savingsOrderDetails.configuredSavingsOrder?.let { configuredSavingsOrder ->
            configuredSavingsOrder.amountToRemain?.let { amount ->
                viewModel.submitSavingOrderDetails(
                    debtorAccountId = configuredSavingsOrder.debtor.accountId,
                    creditorAccountId = configuredSavingsOrder.creditor.accountId,
                    dayOfExecution = configuredSavingsOrder.dayOfMonthlyExecution,
                    amount = amount,
                )
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        adapter.items = viewModel.getTransferDetailsItemList(savingsOrderDetails, isLoading)
        // Only position 0 is redrawn, so the loading flag shows only in the first row.
        adapter.notifyItemChanged(0)
        if (isLoading) {
            requireView().apply {
                // The view must hold focus for the key listener to receive the back key.
                isFocusableInTouchMode = true
                requestFocus()
                // Swallow back presses while the request is running
                setOnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
            }
        } else {
            // Removing the listener after an error makes back work again.
            requireView().setOnKeyListener(null)
        }
        binding.createSavingsOrder.isLoading = isLoading
        // Hides the navigation icon during loading, so the toolbar offers no way out either.
        setNavigationIconVisible(!isLoading)
    }

    /**
     * The item is ignored, so every action opens the same abort confirmation.
     */
    private fun onActionClick(item: ListItemModel) {
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        MaterialDialogUtil.showMaterialBinaryChoiceDialog(
            requireContext(),
            BinaryChoiceDialogConfig(
                R.string.abort_order_confirm_title,
                R.string.abort_order_confirm_text,
                R.string.abort_order_confirm_proceed,
                R.string.abort_order_confirm_cancel,
                onPositive = {
                    savingsOrderDetails.configuredSavingsOrder?.let {
                        // A request is sent only when both the configured order and its
                        // savingsOrderId are present.
                        it.savingsOrderId?.let {
                            viewModel.abortSavingsOrder(savingsOrderId = it, accountId = savingsOrderDetails.accountId)
                        }
                    }
                },
                onNegative = { dialog -> dialog.dismiss() },
            ),
        )
    }

    /**
     * The key comes from the Success event, so the inbox entry reads whichever flag the view model
     * chose.
     */
    private fun navigateToSuccess(key: String) {
        // Flag the result on the inbox entry so it can react when returning
        findNavController().getBackStackEntry(R.id.inbox).savedStateHandle.set(key, true)
        safeNavigate(SavingsOrdersDetailsFragmentDirections.toOrdersSuccessFragment())
    }

    private fun openTransferTypeScreen(transferTypes: TransferTypes) {
        // SAVINGS_ORDERS opens the intermediate review target, and any other type opens the
        // single-account one.
        if (transferTypes == TransferTypes.SAVINGS_ORDERS) {
            navigator.to(ReviewTarget.Intermediate())
        } else {
            navigator.to(ReviewTarget.SingleAccountWithFocus())
        }
    }
}
