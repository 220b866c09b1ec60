/*
 * Drives the investment plan list screen. On creation it optionally clears the plan cache, then
 * subscribes to the account's plans and maps each emission to list items. A non-empty list becomes
 * Content state; an empty one starts a trend-banner subscription whose emissions become Empty
 * state holding the banners. Both streams write one shared StateFlow through compare-and-set
 * loops, and any failure moves it to Error. Plan load failures additionally post a one-off
 * BannerOutcome.Error event.
 */
package app.aip.list

import app.banking.support.asLiveData

import app.base.DisposableViewModel
import io.reactivex.rxjava3.disposables.Disposable

import app.broker.orders.AutomaticInvestmentPlanProvider

import app.log.TrackingDispatcher

import app.orderbook.AutomaticInvestmentPlanMapper

import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent

import androidx.lifecycle.LiveData

import banner.BrokerCommunicationBanners

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.messages.domain.MessageTarget

import communication.banner.state.BannerOutcome
import communication.banner.state.GroupState

import messages.CommunicationBannerManager

import adapter.ListItem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class InvestmentPlansViewModel(
    private val updateCache: Boolean,
    private val accountId: Id,
    private val investmentPlansUseCase: AutomaticInvestmentPlanProvider,
    private val aipItemMapper: AutomaticInvestmentPlanMapper,
    private val schedulerProvider: SchedulerProvider,
    private val bannerUseCase: CommunicationBannerManager
) : DisposableViewModel() {
    private val stateSubject: MutableStateFlow<GroupState> = MutableStateFlow(GroupState.Loading)
    val state: StateFlow<GroupState> = stateSubject.asStateFlow()

    private val eventsSubject: SingleLiveEvent<BannerOutcome> = SingleLiveEvent()
    val events: LiveData<BannerOutcome> = eventsSubject.asLiveData()

    private var bannerSubscription: Disposable? = null

    init {
        // This runs before subscribeToInvestmentPlans, so any clear happens before getPlans is
        // subscribed.
        refreshIfRequested()
        subscribeToInvestmentPlans()
    }

    private fun refreshIfRequested() {
        if (updateCache) {
            investmentPlansUseCase.clear()
        }
    }

    private fun subscribeToInvestmentPlans() {
        // No observeOn is applied, so updateInvestmentPlans and emitLoadError run on whichever
        // thread the plan stream emits on.
        val disposable = investmentPlansUseCase
            .getPlans(accountId)
            .map { aipItemMapper.buildItems(it, false) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                {
                    updateInvestmentPlans(it)
                },
                ::emitLoadError
            )
        addDisposable(disposable)
    }

    private fun subscribeToBanners() {
        // doOnError tracks the error through ErrorLogConsumer, and then reportStateError tracks it
        // once more and sets the Error state.
        val disposable = bannerUseCase
            .observeTrendBanners(MessageTarget.BROKER_SAVINGSPLAN_TRENDS)
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnError(ErrorLogConsumer)
            .subscribe(
                {
                    updateBanners(it)
                },
                ::reportStateError
            )
        // The reference lets updateInvestmentPlans tell whether banners are already observed and
        // dispose them once plans appear; the same disposable is also held in the shared
        // disposables.
        bannerSubscription = disposable
        addDisposable(disposable)
    }

    /**
     * Load errors set the error state and also post a one-off Error event. Banner errors set the error state
     * only.
     */
    private fun emitLoadError(t: Throwable) {
        reportError(t)
        eventsSubject.post(BannerOutcome.Error(t))
    }

    private fun updateInvestmentPlans(list: List<ListItem>) {
        // An empty plan list shows trend banners instead of content. State stays Loading until
        // banners arrive. Only one banner subscription is active at a time.
        if (list.isEmpty()) {
            if (bannerSubscription == null) {
                subscribeToBanners()
            }
            return
        }
        // A non-empty list stops the banner stream and clears the reference, so a later empty list
        // subscribes afresh.
        bannerSubscription?.dispose()
        bannerSubscription = null

        var previous: GroupState
        // The loop retries if another thread changed the value between the read and the set; the
        // value written never depends on the previous one.
        do {
            previous = stateSubject.value
        } while (!stateSubject.compareAndSet(previous, GroupState.Content(list)))
    }

    private fun reportStateError(t: Throwable) {
        reportError(t)
    }

    private fun updateBanners(banners: BrokerCommunicationBanners) {
        var previous: GroupState
        do {
            previous = stateSubject.value
        } while (!stateSubject.compareAndSet(previous, GroupState.Empty(banners.brokerTrendsBanners)))
    }

    /**
     * Logs the error, then moves the state to the error state whatever it was before.
     */
    private fun reportError(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))

        var previous: GroupState
        do {
            previous = stateSubject.value
        } while (!stateSubject.compareAndSet(previous, GroupState.Error))
    }
}
