/*
 * Holds the state of an order details screen and runs the create and delete actions for orders. On
 * construction, it fills the state once with rows from one of two mappers, chosen by which order
 * argument is non-null, and throws if both are null. Each action subscribes to an Rx call on the
 * IO scheduler and sets isLoading when the subscription starts. On the main thread it then posts
 * either a Success event with a key or an Error event that also clears isLoading. Every
 * subscription is passed to addDisposable from the base class.
 */
package app.talvetia

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.orders.SavingsOrdersRepository
import app.orderdetails.OrdersDetailsViewState
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.OrdersDetailsEvent
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.orders.domain.TransferTypes
import com.solvevia.banking.transfers.domain.getRecurringFrequency
import com.solvevia.banking.transfers.model.TransferDetailsModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import orders.DeleteOrderUseCase
import orders.details.mapper.OrderDetailsMapper
import orders.details.mapper.SavingsOrderItems

internal class OrderDetailsViewModel(
    orderDetails: OrderDetails?,
    savingsOrderDetails: SavingsOrderDetails?,
    private val deleteOrderUseCase: DeleteOrderUseCase,
    private val savingsOrderRepository: SavingsOrdersRepository,
    private val schedulerProvider: SchedulerProvider,
    private val orderDataMapper: OrderDetailsMapper,
    private val savingOrderDataMapper: SavingsOrderItems,
) : DisposableViewModel() {

    /**
     * The state starts from a default OrdersDetailsViewState. Every change goes through update,
     * which applies a copy to the current value instead of replacing it blindly.
     */
    private val _stateFlow = MutableStateFlow(OrdersDetailsViewState())
    val state: StateFlow<OrdersDetailsViewState> = _stateFlow.asStateFlow()
    /**
     * Action results are sent here as events, separate from the screen state held in _stateFlow.
     */
    private val _eventChannel = SingleLiveEvent<OrdersDetailsEvent>()
    val events = _eventChannel.asLiveData()

    init {
        when {
            // When both arguments are given, the order details win. The savings branch runs only
            // when orderDetails is null.
            orderDetails != null -> updateFromOrder(orderDetails)
            savingsOrderDetails != null -> updateFromSavingsOrder(savingsOrderDetails)
            else -> error("wrong order state")
        }
    }

    /**
     * The key tells the screen which action succeeded, for example "talveTiaCreated" or
     * "talveTiaDeleted".
     */
    private fun postSuccess(key: String) {
        _eventChannel.send(OrdersDetailsEvent.Success(key))
    }

    /**
     * The failure is reported to tracking first. Then isLoading is set to false, and only after
     * that is the Error event sent, so the state already shows loading stopped when the event goes
     * out.
     */
    private fun postError(exception: Throwable) {
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, exception))
        _stateFlow.update { state ->
            state.copy(isLoading = false)
        }
        _eventChannel.send(OrdersDetailsEvent.Error(exception))
    }

    private fun updateFromOrder(order: OrderDetails) {
        // filterNotNull drops rows that the mapper returns as null, so items holds only the rows
        // that exist.
        _stateFlow.update { state ->
            state.copy(
                isLoading = false,
                items = orderDataMapper.buildOrderDetailRows(order).filterNotNull()
            )
        }
    }

    private fun updateFromSavingsOrder(order: SavingsOrderDetails) {
        _stateFlow.update { state ->
            state.copy(
                isLoading = false,
                items = savingOrderDataMapper.buildItems(order).filterNotNull()
            )
        }
    }

    fun createSavingsOrder(
        debtorAccountId: Id,
        creditorAccountId: Id,
        dayOfMonthlyExecution: Int,
        amountToRemain: Amount
    ) {
        // doOnSubscribe sets isLoading at subscription time, before the request runs on the IO
        // scheduler. The success key is "talveTiaCreated".
        val disposable = savingsOrderRepository.createSavingsOrder(
            debtorAccountId = debtorAccountId,
            creditorAccountId = creditorAccountId,
            dayOfMonthlyExecution = dayOfMonthlyExecution,
            amountToRemain = amountToRemain
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSubscribe {
                _stateFlow.update { state ->
                    state.copy(isLoading = true)
                }
            }
            // The answer arrives on a background thread; the events are sent on the main one.
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ postSuccess("talveTiaCreated") }, ::postError)
        addDisposable(disposable)
    }

    /**
     * For a recurring transfer, the mapper's model gets its frequency, last day and first day
     * replaced from the configured order's recurrence. Every other transfer type returns the
     * mapper's result unchanged.
     */
    fun toKeepTransferDetails(orderDetails: OrderDetails): TransferDetailsModel {
        return if (orderDetails.transferTypes == TransferTypes.RECURRING_TRANSFER) {
            val rows = orderDataMapper.buildTransferDetails(orderDetails)
            // A null anywhere in the configuredOrder chain passes null to getRecurringFrequency.
            val frequency = getRecurringFrequency(orderDetails.configuredOrder?.payment?.recurrence?.frequency?.value)
            // If the recurrence has no until date, executionLastDay becomes null. Otherwise it
            // holds that instant in epoch milliseconds.
            val until = orderDetails.configuredOrder?.payment?.recurrence?.until?.toInstant()?.toEpochMilli()
            // Without a scheduled next execution the current time is used
            val nextExec = orderDetails.configuredOrder?.payment?.recurrence?.nextExecutionAt?.toInstant()?.toEpochMilli() ?: System.currentTimeMillis()
            rows.copy(executionFrequency = frequency, executionLastDay = until, executionFirstDay = nextExec)
        } else {
            orderDataMapper.buildTransferDetails(orderDetails)
        }
    }

    /**
     * isRecurringTransfer and isInstantOrder go to cancelPayment unchanged. Loading and result
     * handling match createSavingsOrder, with the key "scheduledTransferDeleted".
     */
    fun deleteScheduledTransfer(paymentId: Id, accountId: Id, isRecurringTransfer: Boolean, isInstantOrder: Boolean) {
        val disposable = deleteOrderUseCase.cancelPayment(
            paymentId = paymentId,
            accountId = accountId,
            isRecurringTransfer = isRecurringTransfer,
            isInstantOrder = isInstantOrder
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSubscribe {
                _stateFlow.update { state ->
                    state.copy(isLoading = true)
                }
            }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ postSuccess("scheduledTransferDeleted") }, ::postError)
        addDisposable(disposable)
    }

    /**
     * This action follows the same subscribe, loading and event flow as the other actions, and
     * posts "talveTiaDeleted" on success.
     */
    fun deleteSavingsOrder(savingOrderId: Id, debtorAccountId: Id) {
        val disposable = deleteOrderUseCase.deleteSavingOrder(
            savingOrderId = savingOrderId,
            debtorAccountId = debtorAccountId
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnSubscribe {
                _stateFlow.update { state ->
                    state.copy(isLoading = true)
                }
            }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ postSuccess("talveTiaDeleted") }, ::postError)
        addDisposable(disposable)
    }

}
