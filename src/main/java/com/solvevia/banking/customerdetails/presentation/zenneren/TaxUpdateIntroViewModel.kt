/*
 * Drives the skip action of the tax update intro screen. skipRegulatoryTaxUpdate runs the
 * updater's Completable on the IO scheduler and handles its result on the main thread. It reports
 * the outcome as a one-off IntroResult through a SingleLiveEvent exposed as LiveData. The loading
 * flag is Compose state, so a composable reading loading recomposes when the request starts and
 * ends.
 */
package com.solvevia.banking.customerdetails.presentation.zenneren

import androidx.compose.runtime.mutableStateOf
import app.base.DisposableViewModel
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import support.asLiveData
import app.log.TrackingDispatcher
import app.personalinfo.TaxResidencyStatusUpdater

class TaxUpdateIntroViewModel(
    private val skipRegulatoryTaxUpdateUseCase: TaxResidencyStatusUpdater,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    private val loadingState = mutableStateOf(false)
    val loading: Boolean get() = loadingState.value

    private val mutableEvents = SingleLiveEvent<IntroResult>()
    val events = mutableEvents.asLiveData()

    fun skipRegulatoryTaxUpdate() {
        // addDisposable registers the subscription with the base view model. doOnSubscribe raises
        // loading before the work starts, and doFinally clears it after completion, error or
        // disposal, all on the main-thread scheduler set by observeOn.
        addDisposable(skipRegulatoryTaxUpdateUseCase.taxResidencyStatusCompletable
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .subscribe(
                { onSkipSucceeded() },
                ::showError
            ))
    }

    private fun onSkipSucceeded() {
        // The single live event posts its value on the main thread, where the subscription's
        // callbacks run.
        mutableEvents.value = IntroResult.Success
    }

    private fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    private fun showError(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        mutableEvents.value = IntroResult.Success
    }
}
