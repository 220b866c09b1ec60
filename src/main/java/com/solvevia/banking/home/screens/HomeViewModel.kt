/*
 * Turns two background streams into home screen events, which are posted to one shared event
 * holder exposed as state. The startup outcome stream only ever produces ShowBlocked, for the
 * BLOCKED outcome. The update flow stream maps each flow variant to its matching event. Both
 * subscriptions run on the io scheduler and are registered with addDisposable. An error in either
 * is tracked and ends that subscription, while the other keeps running.
 */
package com.solvevia.banking.home.screens

import app.base.DisposableViewModel
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.product.RegulatoryUpdateFlows
import fenbevex.FenbeVexService
import status.StartOutcome
import support.asLiveData
import app.log.TrackingDispatcher

internal class HomeViewModel(
    fenbeVexService: FenbeVexService,
    updateFlowSelectionUseCase: RegulatoryUpdateFlows,
    schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val events = SingleLiveEvent<HomeScreenEvent>()

    val state = events.asLiveData()

    init {
        addDisposable(
            fenbeVexService.startup().outcomes()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(::handleState) { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
        )
        addDisposable(
            updateFlowSelectionUseCase.observeFlows()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(::handleFlow) { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
        )
    }

    /**
     * Every outcome other than BLOCKED is ignored, so no event is posted for it.
     */
    private fun handleState(state: StartOutcome) {
        when (state) {
            StartOutcome.BLOCKED -> events.postValue(HomeScreenEvent.ShowBlocked)
            else -> Unit
        }
    }

    /**
     * The when expression covers all three flow variants without an else, and EmptyFlow still
     * posts ShowNothing rather than posting nothing.
     */
    private fun handleFlow(flow: RegulatoryUpdateFlows.UpdateFlow) {
        val event = when (flow) {
            is RegulatoryUpdateFlows.UpdateFlow.EmptyFlow         -> HomeScreenEvent.ShowNothing
            is RegulatoryUpdateFlows.UpdateFlow.RegulatoryUpdate -> HomeScreenEvent.ShowRegulatoryUpdate(flow.necessity)
            is RegulatoryUpdateFlows.UpdateFlow.RegulatoryTaxUpdate -> HomeScreenEvent.ShowRegulatoryTaxUpdate(flow.necessity)
        }
        events.postValue(event)
    }
}
