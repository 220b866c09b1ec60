/*
 * Builds the order book screen state by zipping automatic investment plans with order book
 * entries, after first clearing both providers. Each source's errors are logged and turned into
 * Result.Error, so when one source fails the other's items can still show. onItemsLoaded reduces
 * each pair to Content or Error, and an empty combined list triggers a banner load that ends in
 * Empty with trend banners. Errors are tracked and also posted as one-off LoadOutcome events next
 * to the state flow.
 */
package app.orderbook

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.broker.orders.AutomaticInvestmentPlanProvider
import app.broker.orders.OrderBookProvider
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.orderbook.items.LoadOutcome
import app.orderbook.items.OrdersState
import app.result.Result
import app.result.toResult
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import banner.BrokerCommunicationBanners
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.messages.domain.MessageTarget
import compose.Keep
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import messages.CommunicationBannerManager
import adapter.ListItem

@Keep
class OrderBookViewModel internal constructor(
    private val accountId: Id,
    private val orderBookUseCase: OrderBookProvider,
    private val investmentPlansUseCase: AutomaticInvestmentPlanProvider,
    private val orderBookItemMapper: OrderBookListMapper,
    private val orderBookAipItemMapper: AutomaticInvestmentPlanMapper,
    private val schedulerProvider: SchedulerProvider,
    private val bannerUseCase: CommunicationBannerManager,
) : DisposableViewModel() {

    /**
     * Starts as Loading; each later update replaces the state outright without reading the
     * previous value.
     */
    private val mutableState = MutableStateFlow<OrdersState>(OrdersState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * Carries one-off LoadOutcome errors alongside the state; logError posts one for every error
     * it handles.
     */
    private val eventSubject = SingleLiveEvent<LoadOutcome>()
    val events = eventSubject.asLiveData()

    private var bannerSubscription: Disposable? = null

    init {
        loadInitialData()
        loadCombinedItems()
    }

    private fun onBannerError(error: Throwable) {
        showError(error)
    }

    private fun onBannersLoaded(banners: BrokerCommunicationBanners) {
        // Empty carries the trend banners that are shown when there are no orders.
        mutableState.getAndUpdate {
            OrdersState.Empty(banners.brokerTrendsBanners)
        }
    }

    private fun showError(error: Throwable) {
        logError(error)
        mutableState.getAndUpdate {
            OrdersState.Error
        }
    }

    private fun onItemsLoaded(investmentPlans: Result<List<ListItem>>, orderBookEntries: Result<List<ListItem>>) {
        // Decides from both results. For example, Success plus Error shows the successful list,
        // Loading plus Loading falls through to an empty list and banners, and Loading plus Error
        // leaves the state unchanged.
        val notRetrievedAny = investmentPlans is Result.Error && orderBookEntries is Result.Error
        val retrievedAny = investmentPlans is Result.Success || orderBookEntries is Result.Success
        val loadingBoth = investmentPlans is Result.Loading && orderBookEntries is Result.Loading

        if (notRetrievedAny) {
            // Both causes were already reported where they occurred; only the state changes here.
            mutableState.getAndUpdate {
                OrdersState.Error
            }
            return
        }

        // Returning here keeps whatever state is current.
        if (!retrievedAny && !loadingBoth) {
            return
        }

        // orEmpty turns a null from getOrNull into an empty list, so that side adds nothing; plans
        // come before order book entries.
        val investmentPlansValue = investmentPlans.getOrNull().orEmpty()
        val orderBookEntriesValue = orderBookEntries.getOrNull().orEmpty()
        val combinedList = investmentPlansValue + orderBookEntriesValue
        showItems(combinedList)
    }

    private fun showItems(combinedList: List<ListItem>) {
        // Without any entries the trend banners are shown instead
        if (combinedList.isEmpty()) loadBanners()
        else mutableState.getAndUpdate {
            OrdersState.Content(combinedList)
        }
    }

    private fun loadInitialData() {
        orderBookUseCase.clear()
        investmentPlansUseCase.clear()
    }

    /**
     * Maps each plan emission to list items; doOnError sits after map, so mapping errors are also
     * logged and become Result.Error.
     */
    private fun loadInvestmentPlans() =
        investmentPlansUseCase.getPlans(accountId)
            .map {
                val list = orderBookAipItemMapper.buildItems(it, true)
                toResult(list)
            }
            .doOnError { logError(it) }
            .onErrorReturn { Result.Error(it) }

    private fun loadBanners() {
        // Called every time the combined list is empty; each call replaces the previous subscription.
        bannerSubscription?.dispose()
        // observeOn moves the banner callbacks onto the IO scheduler; MutableStateFlow accepts
        // updates from any thread.
        val subscription = bannerUseCase.observeTrendBanners(MessageTarget.BROKER_ORDERBOOK_TRENDS)
            .observeOn(schedulerProvider.ioScheduler)
            .doOnError {
                TrackingDispatcher.track(ErrorEvent(null, it))
            }
            .subscribe(
                { banners -> onBannersLoaded(banners) },
                { error -> onBannerError(error) }
            )

        // The stored reference lets the next call dispose this stream; addDisposable also
        // registers it with the base view model.
        bannerSubscription = subscription
        addDisposable(subscription)
    }

    private fun loadCombinedItems() {
        // zip pairs the n-th emission of each source, so a new list is built only after both have
        // emitted again; for example, two plan updates and one order book update yield one pair.
        val subscription = Observable.zip(
            loadInvestmentPlans(),
            loadOrderBookEntries()
        ) { investmentPlans: Result<List<ListItem>>, orderBookEntries: Result<List<ListItem>> ->
            investmentPlans to orderBookEntries
        }
            .observeOn(schedulerProvider.ioScheduler)
            .subscribe(
                { states -> onItemsLoaded(states.first, states.second) },
                { showError(it) }
            )

        addDisposable(subscription)
    }

    private fun loadOrderBookEntries() =
        orderBookUseCase.getOrderBook(accountId)
            .map {
                val list = orderBookItemMapper.buildSections(it)
                toResult(list)
            }
            .doOnError { logError(it) }
            .onErrorReturn { Result.Error(it) }

    /**
     * Every error goes both to tracking and to subscribers of events.
     */
    private fun logError(error: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, error))
        eventSubject.post(LoadOutcome.Error(error))
    }
}
