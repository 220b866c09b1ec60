/*
 * Drives the AIP details screen: it loads the broker account and then the plan, maps them to list
 * items held in Compose state, and sends one-off effects such as navigation, errors and success
 * closes through a SingleLiveEvent exposed as LiveData. loadingSubject steers loading: each
 * Boolean it emits restarts the load with that in-progress flag, so pushing true during
 * cancellation re-renders the list with disabled buttons. The load caches plan and account, which
 * instructOrder and shouldShowRiskWarning read later.
 */
package aip.details

import androidx.compose.runtime.mutableStateOf
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.broker.mapping.isNotNullAndEmpty
import app.broker.orders.AipOrderProcessor
import app.broker.orders.AutomaticInvestmentPlanProvider
import app.broker.orders.BrokerAccountProvider
import app.broker.orders.IncompleteExperienceTracker
import app.broker.orders.PlaceOrderUseCase
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.orderbook.details.OrderBookDetailsState
import app.orderbook.effect.OrderBookEffect
import app.zentevan.effect.OrderErrorMapper
import app.resource.ResourceIds
import app.result.Result
import app.result.handleNotification
import app.result.toResult
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ui.listitem.ListItem

class AipDetailsViewModel(
  private val accountId: Id,
  private val aipId: Id,
  private val aipDetailsMapper: AipDetailsMapper,
  private val instructOrderErrorHelper: OrderErrorMapper,
  private val aipUseCase: AutomaticInvestmentPlanProvider,
  private val getBrokerAccountUseCase: BrokerAccountProvider,
  private val instructAipOrderUseCase: AipOrderProcessor,
  private val experienceIncompletePrefUseCase: IncompleteExperienceTracker,
  private val featureToggleService: FeatureFlags,
  private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

  private val stateHolder = mutableStateOf<OrderBookDetailsState>(OrderBookDetailsState.Loading)
  private val eventSubject =
    SingleLiveEvent<OrderBookEffect>()
  /**
   * Created without a value; loadingFlow prepends false so the first load runs as soon as init
   * subscribes.
   */
  private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
  private var plan: AutomaticInvestmentPlan? = null
  private var account: Account? = null
  private var isInProgress = false

  /**
   * account is stored before the plan request starts, so wherever instructOrder finds plan set
   * this requireNotNull holds; read earlier, it throws.
   */
  private val shouldShowRiskWarning: Boolean
    get() = requireNotNull(account).riskClasses.isNotNullAndEmpty() &&
      !experienceIncompletePrefUseCase.wasShownRecently()

  val event = eventSubject.asLiveData()

  var state: OrderBookDetailsState
    get() = stateHolder.value
    private set(value) {
      stateHolder.value = value
    }

  private fun loadingFlow(): Observable<Boolean> {
    return loadingSubject.startWithItem(false)
  }

  private fun loadItems(isInProgress: Boolean): Observable<List<ListItem>> {
    return getBrokerAccountUseCase.getAccount(accountId)
      .doOnNext { account = it }
      .map { toResult(it) }
      .doOnEach { it.handleNotification() }
      .compose(loadItemsTransformer(isInProgress))
  }

  /**
   * Each account result triggers a fresh plan request; a result holding no account counts as
   * trading disabled, which hides the buttons.
   */
  private fun loadItemsTransformer(isInProgress: Boolean) =
    ObservableTransformer<Result<Account>, List<ListItem>> { observable ->
      observable.flatMap { accountData ->
        aipUseCase.getPlan(accountId, aipId)
          .doOnNext { plan = it }
          .map { aip ->
            aipDetailsMapper.mapToItems(
              aip,
              accountData.getOrNull()?.tradingEnabled == true,
              isInProgress
            )
          }
      }
    }

  /**
   * Failure path of the cancellation request in cancelAip. Unless the mapped effect closes the
   * screen, false is pushed, which reloads the items with the buttons enabled again; a null effect
   * emits no event.
   */
  private fun handleLoadError(error: Throwable) {
    TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
    val errorEffect = instructOrderErrorHelper.toErrorEffect(error, ResourceIds.aip_cancellation_error)
    if (errorEffect?.closeScreen != true) {
      loadingSubject.onNext(false)
    }
    errorEffect?.let {
      eventSubject.value =
        OrderBookEffect.CancellationError(it)
    }
  }

  private fun emitCancelSuccess() {
    eventSubject.value =
      OrderBookEffect.CloseWithSuccessMessage
  }

  /**
   * Error path of the item stream in init; the error ends that stream, so later loading pushes no
   * longer refresh the list.
   */
  private fun handleCancelError(error: Throwable) {
    TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
    state = OrderBookDetailsState.Error
    eventSubject.value =
      OrderBookEffect.LoadingError(error)
  }

  private fun showItems(it: List<ListItem>) {
    state = OrderBookDetailsState.Success(it)
  }

  /**
   * The back effect carries the in-progress message only while an action is running.
   */
  fun emitInfoMessage() {
    eventSubject.value =
      OrderBookEffect.Back(if (isInProgress) ResourceIds.action_in_progress_message else null)
  }

  /**
   * With the toggle off, cancelling opens the change flow instead. With it on, true is pushed
   * first so the list re-renders as busy while the request runs; success emits the
   * close-with-success effect.
   */
  fun cancelAip() {
    if (featureToggleService.isEnabled(FeatureToggle.BROKER_AIP_CANCELLATION)) {
      loadingSubject.onNext(true)
      instructAipOrderUseCase.executeOrderAction(
        accountId,
        aipId,
        PlaceOrderUseCase.OrderAction.Cancel
      )
        .observeOn(schedulerProvider.mainThreadScheduler)
        .subscribe({ emitCancelSuccess() }, ::handleLoadError)
        .addTo()
    } else {
      instructOrder()
    }
  }

  fun instructOrder() {
    // Nothing happens until a plan has loaded; the stock flag comes from the instrument's asset
    // class.
    plan?.let {
      eventSubject.value =
        OrderBookEffect.NavigateToChangeFlow(
          AipOrderDataModel(
            true,
            accountId,
            it.instrument.identifiers.isin,
            it.instrument.name.short,
            it.instrument.assetClass == AssetClass.STOCK,
            null,
            emptyList(),
            shouldShowRiskWarning,
            it.nextExecutionAt,
            it.id.value,
            it.amount,
            it.executionPeriod,
            startDate = it.executionStartAt
          )
        )
    }
  }

  init {
    // switchMap drops the previous load whenever a new loading value arrives, and isInProgress
    // records the latest value for emitInfoMessage.
    loadingFlow()
      .switchMap {
        isInProgress = it
        loadItems(it)
      }
      .observeOn(schedulerProvider.mainThreadScheduler)
      .subscribe(::showItems, ::handleCancelError)
      .addTo()
  }
}
