/*
 * Starts the app reset as soon as the view model is created and exposes the result to observers as
 * a LoadState. On success it posts Idle. On failure it logs the error, records the
 * deleteMfaFailure key and posts Error carrying the throwable.
 */
package app.profile.resetapp

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.scheduling.SingleLiveEvent
import app.dispatch.DispatcherProvider
import app.log.TrackingDispatcher
import app.result.state.LoadState
import app.tracking8.Tracker
import app.tracking8.TrackingKey
import kotlinx.coroutines.launch
import mfa.owners.ResetAppUseCase

class ResetAppViewModel(
    resetAppUseCase: ResetAppUseCase,
    dispatcherProvider: DispatcherProvider,
    private val trackingManager: Tracker
) : DisposableViewModel() {

    private val state: SingleLiveEvent<LoadState> = SingleLiveEvent()
    /**
     * Observers get this read-only view, so only this class can post new states.
     */
    val getState: LiveData<LoadState> = state.asLiveData()

    init {
        viewModelScope.launch(dispatcherProvider.main) {
            // runCatching turns any exception from execute into a Failure, so the error reaches
            // reportFailure instead of the coroutine scope.
            resetAppUseCase.runCatching {
                execute()
            }.onSuccess {
                onResetCompleted()
            }.onFailure {
                reportFailure(it)
            }
        }
    }
    private fun onResetCompleted() {
        // postValue is used so the update is safe from any thread, even though the coroutine runs
        // on the main dispatcher.
        state.postValue(LoadState.Idle)
    }

    private fun reportFailure(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
        trackingManager.track(TrackingKey.deleteMfaFailure)
        state.postValue(LoadState.Error(error))
    }
}
