/*
 * Shows the details of either a scheduled or recurring transfer order or a savings order, both
 * read from the navigation arguments and handed to the view model. A Compose screen renders the
 * view model's state and sends each action click back here, where it becomes an edit navigation, a
 * delete confirmation dialog or a savings order creation call. The view model answers through its
 * event stream. On success, a flag is written into a waiting back stack entry and the screen moves
 * to the orders overview. On error, the cause is shown.
 */
package com.solvevia.banking.orders.screens.ordersdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.OrdersDetailsEvent
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.orders.domain.TransferTypes
import app.orderdetails.SavingOrderEvent as OrdersDetailsAction
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.banking.support.observeNonNull
import app.talvetia.OrderDetailsViewModel
import app.talvetia.OrdersDetailsFragmentArgs
import app.talvetia.OrdersDetailsScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.FragmentResult
import navigation.FragmentResultKeys as NavigationIds
import app.tracking4.TrackingKey
import app.tracking4.TrackingReporter
import app.screen.composeIntoFragment

internal class OrdersDetailsFragment : BaseNavigationFragment() {

    private val navArgs by navArgs<OrdersDetailsFragmentArgs>()
    /**
     * Either argument may be null, and the code checks each one for null wherever it is used.
     */
    private val orderDetails: OrderDetails? by lazy {
        navArgs.order
    }

    private val savingsOrderDetails: SavingsOrderDetails? by lazy {
        navArgs.savingOrder
    }

    /**
     * Both details go to Koin as parameters in this order, and either may be null.
     */
    val viewModel: OrderDetailsViewModel by viewModel {
        parametersOf(orderDetails, savingsOrderDetails)
    }

    private val tracker: TrackingReporter by inject()

    /**
     * Gives false when there are no savings order details, so a regular order never counts as a
     * summary.
     */
    private val isSavingsOrdersSummary
        get() = savingsOrderDetails?.transferTypes == TransferTypes.SAVINGS_ORDERS_SUMMARY

    private fun editSavingsOrderAmount() {
        val configuredSavingsOrder = savingsOrderDetails?.configuredSavingsOrder
        // Does nothing when there is no configured savings order or it has no amount to remain.
        configuredSavingsOrder?.amountToRemain?.let { amountToRemain ->
            viewModel.createSavingsOrder(
                debtorAccountId = configuredSavingsOrder.debtor.accountId,
                creditorAccountId = configuredSavingsOrder.creditor.accountId,
                dayOfMonthlyExecution = configuredSavingsOrder.dayOfMonthlyExecution,
                amountToRemain = amountToRemain
            )
        }
    }

    /**
     * Savings details win over order details. A savings order of type SAVINGS_ORDERS gets the
     * fixed savings title, and any other savings type uses its own resId. Without savings details,
     * a RECURRING_TRANSFER order gets the recurring title and everything else falls through to the
     * scheduled title.
     */
    private fun buildTitle() = when {
        savingsOrderDetails != null -> {
            if (savingsOrderDetails?.transferTypes == TransferTypes.SAVINGS_ORDERS) {
                getString(FragmentResult.savingsOrderTitle)
            } else {
                // The !! depends on the branch condition above, which already found
                // savingsOrderDetails to be non-null.
                getString(savingsOrderDetails!!.transferTypes.resId)
            }
        }
        orderDetails?.transferTypes == TransferTypes.RECURRING_TRANSFER -> {
            getString(FragmentResult.recurringTransferTitle)
        }
        else -> {
            getString(FragmentResult.scheduledTransferTitle)
        }
    }

    // Passes the result key to the waiting destination before leaving the screen
    private fun navigateWithResult(key: String) {
        // The flag is written before navigating so the result destination can read it from its
        // saved state once it comes back into view. If that destination is not on the back stack,
        // getBackStackEntry throws.
        findNavController()
            .getBackStackEntry(NavigationIds.resultDestination)
            .savedStateHandle[key] = true
        navigate(OrdersDetailsDirections.toOrdersOverview())
    }

    private fun navigateToEditScheduledTransfer(transferDetailsModel: TransferDetailsModel) {
        // Back navigation happens first and always, even when no account id is found below and no
        // transfer flow opens.
        onToolbarNavigateBack()
        // If both kinds of details are present, the edit is tracked twice, once per transfer type.
        orderDetails?.transferTypes?.let { transferType ->
            tracker.trackTransferEdit(transferType, editClicked = true)
        }
        savingsOrderDetails?.transferTypes?.let { transferType ->
            tracker.trackTransferEdit(transferType, editClicked = true)
        }
        // The regular order's account id comes first, and the savings order's account id is the
        // fallback.
        val accountId = orderDetails?.accountId ?: savingsOrderDetails?.accountId
        accountId?.let {
            val action = OrdersDetailsDirections.toTransferFlow(
                productId = it,
                action = TransferAction.EDIT_SCHEDULED_TRANSFER,
                reTransferDetails = transferDetailsModel
            )
            navigate(action)
        }
    }

    private fun onActionClick(actionType: OrdersDetailsAction) {
        when (actionType) {
            // Editing only works for regular orders. With savings details alone, this click does
            // nothing.
            OrdersDetailsAction.OnEditClicked -> orderDetails?.let {
                navigateToEditScheduledTransfer(
                    transferDetailsModel = viewModel.toKeepTransferDetails(it)
                )
            }
            OrdersDetailsAction.OnDeleteClicked -> {
                when {
                    // The presence of savings details decides which delete dialog appears, even if
                    // order details exist too.
                    savingsOrderDetails != null -> showDeleteSavingsOrderDialog()
                    else -> showDeleteOrderDialog()
                }
            }
            OrdersDetailsAction.OnCreateSavingOrderClicked -> editSavingsOrderAmount()
        }
    }

    private fun showDeleteOrderDialog() {
        orderDetails?.let {
            // Without a configured order, the dialog is never shown.
            val order = it.configuredOrder ?: return@let
            PickerDialogs.showAlertDialog(
                requireContext(),
                DialogDto(
                    titleResource = FragmentResult.deleteOrderTitle,
                    messageResource = FragmentResult.deleteOrderMessage,
                    positiveButtonResource = FragmentResult.deleteOrderConfirm,
                    negativeButtonResource = FragmentResult.deleteOrderCancel,
                    listenerPositive = { _ ->
                        tracker.trackTransferType(it.transferTypes)
                        viewModel.deleteScheduledTransfer(
                            paymentId = order.payment.id,
                            accountId = it.accountId,
                            isRecurringTransfer = it.transferTypes == TransferTypes.RECURRING_TRANSFER,
                            isInstantOrder = order.payment.isInstantCreditTransfer == true
                        )
                    },
                    listenerNegative = { dialog -> dialog.dismiss() }
                )
            )
        }
    }

    private fun showDeleteSavingsOrderDialog() {
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                titleResource = FragmentResult.deleteSavingsOrderTitle,
                messageResource = FragmentResult.deleteSavingsOrderMessage,
                positiveButtonResource = FragmentResult.deleteSavingsOrderConfirm,
                negativeButtonResource = FragmentResult.deleteSavingsOrderCancel,
                listenerPositive = { _ ->
                    val accountId = savingsOrderDetails?.accountId
                    val savingsOrderId = savingsOrderDetails?.configuredSavingsOrder?.savingsOrderId
                    if (accountId != null && savingsOrderId != null) {
                        viewModel.deleteSavingsOrder(
                            savingOrderId = savingsOrderId,
                            debtorAccountId = accountId
                        )
                    }
                },
                listenerNegative = { dialog -> dialog.dismiss() }
            )
        )
    }

    override fun initViews() {
        // A savings order is tracked by a screen key that depends on its type. When there are no
        // savings order details, the regular order's transfer type is tracked instead.
        savingsOrderDetails?.let {
            if (it.transferTypes == TransferTypes.SAVINGS_ORDERS)
                tracker.trackKey(TrackingKey.savingsOrdersDetails)
            else
                tracker.trackKey(TrackingKey.newSavingsOrderSummary)
        } ?: orderDetails?.let {
            tracker.trackTransferEdit(it.transferTypes)
        }
    }

    override fun onPostViewsReady() {
        // Success carries the key that navigateWithResult stores for the result destination.
        // Loading is ignored here because the UI is driven by the collected state.
        observeNonNull(viewModel.events) { event ->
            when (event) {
                is OrdersDetailsEvent.Success -> {
                    navigateWithResult(event.key)
                }
                is OrdersDetailsEvent.Error -> {
                    showError(event.cause)
                }
                OrdersDetailsEvent.Loading -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeIntoFragment {
        // Collection pauses below the lifecycle's started state, and each new state triggers
        // recomposition.
        val state = viewModel.state.collectAsStateWithLifecycle().value
        OrdersDetailsScreen(
            title = buildTitle(),
            state = state,
            isSavingsSummary = isSavingsOrdersSummary,
            onActionClick = ::onActionClick,
            onNavigateBack = ::onToolbarNavigateBack
        )
    }

}
