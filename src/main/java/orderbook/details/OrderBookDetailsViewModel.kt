/*
 * Drives the order book details screen: it loads the broker account and one order book entry, maps
 * them to list rows, and lets the user cancel the order or move on to editing it. Loading is
 * driven by loadingSubject, which starts with false; each new flag restarts the load through
 * switchMap, so the true pushed by cancelOrder re-maps the entry in its cancelling state. Screen
 * state is a Compose state read through getState, while one-off navigation and error signals go
 * through a SingleLiveEvent.
 */
package orderbook.details

import adapter.ListItem
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.broker.orders.BrokerAccountProvider
import app.broker.orders.IncompleteExperienceTracker
import app.broker.orders.OrderBookProvider
import app.broker.orders.PlaceOrderUseCase
import app.broker.orders.PlaceOrderUseCase.OrderAction
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.orderbook.details.OrderBookDetailsEvent
import app.orderbook.details.OrderBookDetailsState
import app.orderbook3.OrderBookEntryMapper
import app.zentevan.effect.OrderErrorMapper
import app.resource.ResourceIds
import app.broker.mapping.isNotNullAndEmpty
import app.result.Result
import app.result.toResult
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

@Keep
class  OrderBookDetailsViewModel constructor(
    private val accountId : Id,
    private val orderId : String,
    private val orderBookDetailsMapper: OrderBookEntryMapper,
    private val instructOrderErrorHelper: OrderErrorMapper,
    private val orderBookUseCase: OrderBookProvider,
    private val getBrokerAccountUseCase: BrokerAccountProvider,
    private val instructOrderUseCase: PlaceOrderUseCase,
    private val experienceIncompletePrefUseCase: IncompleteExperienceTracker,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

   /**
    * Last flag seen by the load pipeline; showErrorMessage uses it to pick the cancellation
    * failure message.
    */
   private var cancellationInProgress = false
    /**
     * Set each time the account stream emits and null until then; isRiskWarningRequired throws if
     * it is still null.
     */
    private var account: Account? = null

    private val state = mutableStateOf<OrderBookDetailsState>(OrderBookDetailsState.Loading)

    fun getState() : OrderBookDetailsState = state.value
    private val events = SingleLiveEvent<OrderBookDetailsEvent>()
    private val viewEvents: LiveData<OrderBookDetailsEvent> = events.asLiveData()

    fun getViewEvents(): LiveData<OrderBookDetailsEvent> = viewEvents

    private val loadingSubject = BehaviorSubject.create<Boolean>()


    init {
        addDisposable(startLoadingState()
            .switchMap { cancellationInProgress ->
                this.cancellationInProgress = cancellationInProgress
                // switchMap drops the previous load when a new flag arrives, so only the latest
                // cancelling state is mapped and shown.
                loadOrderBookItems(cancellationInProgress)
            }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::showItems, ::showLoadError ))
    }

    fun showErrorMessage() {
        val message = when {
            cancellationInProgress -> ResourceIds.orderCancellationFailed
            else -> null
        }
        // Back carries a message only while a cancellation was in progress, otherwise null.
        events.value = OrderBookDetailsEvent.Back(message)
    }



    fun cancelOrder() {
        // Pushing true restarts loading, so the rows are rebuilt with cancellationInProgress set
        // while the cancel request runs.
        loadingSubject.onNext(true)
        addDisposable(instructOrderUseCase.execute(accountId, Id(orderId), OrderAction.Cancel)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ emitDismiss() }, ::showInstructError))
    }

    fun showRiskWarning() {
        val isRiskWarningRequired = isRiskWarningRequired()
        events.value = OrderBookDetailsEvent.ContinueToEditFlow(isRiskWarningRequired)
    }

    private fun startLoadingState(): Observable<Boolean> {
        return loadingSubject.startWithItem(false)
    }

    private fun loadOrderBookItems(cancellationInProgress: Boolean): Observable<List<ListItem>> {

        return getBrokerAccountUseCase.getAccount(accountId)
            .doOnNext { account -> this.account = account }
            .map<Result<Account>> { account -> toResult(account) }
            .onErrorReturn { error -> Result.Error(error) }
            .compose { account ->
                account.flatMap { accountResult ->
                    val accountResultValue = accountResult.getOrNull()
                    // The entry is fetched again for each account emission; tradingEnabled is true
                    // only when the result holds an account whose tradingEnabled is true.
                    orderBookUseCase.getOrderBookEntry(accountId, orderId).map { entry ->
                        orderBookDetailsMapper.mapEntry(
                            entry,
                            tradingEnabled = accountResultValue?.tradingEnabled == true,
                            cancellationInProgress = cancellationInProgress
                        )
                    }
                }
            }
    }


    private fun showItems(items: List<ListItem>) {
        setState(OrderBookDetailsState.Success(items))
    }

    /**
     * Reached for failures that were not turned into Result.Error, such as from getOrderBookEntry
     * or the mapper; as the subscribe error handler it ends the load subscription.
     */
    private fun showLoadError(error: Throwable) {
        TrackingDispatcher.enqueue(ErrorEvent(null, error))
        setState(OrderBookDetailsState.Error)
        events.value = OrderBookDetailsEvent.LoadingError(error)
    }

    private fun showInstructError(error: Throwable) {
        TrackingDispatcher.enqueue(ErrorEvent(null, error))
        val errorEffect = instructOrderErrorHelper.toErrorEffect(
            error = error,
            statusUnknownErrorMessage = ResourceIds.orderCancellationFailed
        )
        // The loading flag is reset unless the mapped effect asks to close the screen; a null
        // effect also resets it, but then no event is sent.
        if (errorEffect?.closeScreen != true) {
            loadingSubject.onNext(false)
        }
        if (errorEffect != null) {
            events.value = OrderBookDetailsEvent.CancellationError(errorEffect)
        }
    }

    private fun setState(newState: OrderBookDetailsState) {
        state.value = newState
    }

    private fun emitDismiss() {
        events.value = OrderBookDetailsEvent.CloseWithSuccessMessage
    }

    private fun isRiskWarningRequired(): Boolean {
        // True only when riskClasses passes isNotNullAndEmpty and wasShownRecently returns false;
        // risk classes that were shown recently give false.
        return requireNotNull(account).riskClasses.isNotNullAndEmpty() && !experienceIncompletePrefUseCase.wasShownRecently()
    }
}
