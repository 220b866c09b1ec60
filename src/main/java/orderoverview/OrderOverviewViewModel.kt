/*
 * Drives the order overview screen for one OrderData. It publishes list state built by
 * OrderOverviewListMapper and one-shot events for success, error, cancel and back navigation.
 * Construction publishes the idle state. submitOrder switches to loading and runs
 * PlaceOrderUseCase as a Change or a Create, depending on the order context. The result is
 * observed on the main-thread scheduler and routed to emitSuccess or handleError. The subscription
 * is handed to addDisposable.
 */
package orderoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import support.asLiveData
import app.base.DisposableViewModel
import app.broker.mapping.describeLimitOrMarket
import app.broker.orders.PlaceOrderUseCase
import app.log.TrackingDispatcher
import app.zentevan.effect.OrderErrorMapper
import resource.R
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import com.solvevia.banking.api.broker.model.legacybroker.OrderInstructionStatus
import com.solvevia.banking.broker.data.model.OrderData
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewListMapper
import orderoverview2.OrderOverviewEvent
import orderoverview2.OrderOverviewState

class OrderOverviewViewModel(
    private val orderData: OrderData,
    private val orderOverviewListMapper: OrderOverviewListMapper,
    private val instructOrderErrorHelper: OrderErrorMapper,
    private val instructOrderUseCase: PlaceOrderUseCase,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * The initial value has no items and is not loading; init replaces it at once with mapped
     * items.
     */
    private val mutableState = MutableLiveData(OrderOverviewState(emptyList(), false))
    val state: LiveData<OrderOverviewState> = mutableState.asLiveData()
    private val mutableEvents = SingleLiveEvent<OrderOverviewEvent>()
    val events: LiveData<OrderOverviewEvent> = mutableEvents.asLiveData()

    init {
        updateState()
    }

    /**
     * In a change context the header is a fixed string. Otherwise the title resource is formatted
     * with the limit-or-market description, the mapper's subtitle and the instrument's short name,
     * in that order.
     */
    private fun buildHeader(): Text = if (orderData.isChangeOrderContext()) {
        Text.Res(R.string.brk_change_order_header)
    } else {
        Text.Res(
            R.string.brk_execution_title,
            orderData.limit.describeLimitOrMarket(orderData.side),
            orderOverviewListMapper.buildSubtitle(orderData),
            orderData.instrument.name.short
        )
    }

    /**
     * The mapper rebuilds the whole item list and is given the processing flag, so the items can
     * show the loading state.
     */
    private fun updateState(orderProcessing: Boolean = false) {
        mutableState.setValue(
            OrderOverviewState(
                orderOverviewListMapper.buildItems(orderData, orderProcessing),
                orderProcessing
            )
        )
    }

    /**
     * The success event carries only the header text from buildHeader.
     */
    private fun emitSuccess(orderInstruction: OrderInstructionStatus) {
        mutableEvents.setValue(
            OrderOverviewEvent.Success(
                buildHeader()
            )
        )
    }

    // True while an order instruction is being processed
    private fun isSubmitEnabled() =
        mutableState.value.let { it != null && it.loading }

    /**
     * The error is enqueued for tracking before it is mapped. If the mapper returns null, the
     * state is reset and no event is sent. If the effect closes the screen, the loading state is
     * left unchanged.
     */
    private fun handleError(error: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
        val errorEffect = instructOrderErrorHelper.toErrorEffect(
            error,
            R.string.brk_instruction_error
        )
        if (errorEffect?.closeScreen != true) {
            updateState(false)
        }
        if (errorEffect != null) {
            mutableEvents.setValue(OrderOverviewEvent.Error(errorEffect))
        }
    }

    /**
     * The cancel event's text reuses the instruction error string.
     */
    fun emitCancel() {
        mutableEvents.setValue(OrderOverviewEvent.Cancel(Text.Res(R.string.brk_instruction_error)))
    }

    fun emitNavigate() {
        // Back carries isSubmitEnabled(), which is true only while the state is loading.
        mutableEvents.setValue(OrderOverviewEvent.Back(isSubmitEnabled()))
    }

    /**
     * Loading is set before the call, so the list shows the processing state while the instruction
     * runs.
     */
    fun submitOrder() {
        updateState(true)
        val d = instructOrderUseCase.execute(
            orderData.accountId,
            orderData.order.id,
            if (orderData.isChangeOrderContext()) PlaceOrderUseCase.OrderAction.Change else PlaceOrderUseCase.OrderAction.Create
        ).observeOn(schedulerProvider.mainThreadScheduler).subscribe(
            ::emitSuccess,
            ::handleError
        )
        // The subscription is handed to the base class, which owns it.
        addDisposable(d)
    }
}
