/*
 * Runs the configuration request once, when the view model is created, on the IO scheduler, and
 * reports the result as a one-shot state. Success posts Outcome.Empty, and failure posts
 * Outcome.Error after the error is enqueued for tracking.
 */
package personalization.viewmodel

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.result3.Outcome
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.lifecycle.LiveData
import compose.Keep2
import mfa.owners.ConfigurationProvider

@Keep2
class PersonalizationResetViewModel(
    schedulerProvider: SchedulerProvider,
    personalizationResetUseCase: ConfigurationProvider
) : DisposableViewModel() {

    /**
     * Values arrive on the IO thread, so they are posted with postValue instead of being set
     * directly.
     */
    private val stateSubject = SingleLiveEvent<Outcome>()
    val state: LiveData<Outcome> = stateSubject.asLiveData()

    /**
     * The emitted configuration is ignored, and only success or failure is reported.
     */
    init {
        personalizationResetUseCase.getConfiguration()
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({
                postReset()
            }, {
                postError(it)
            })
            .let(::addDisposable)
    }

    private fun postError(throwable: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
        stateSubject.postValue(Outcome.Error(throwable))
    }

    private fun postReset() {
        stateSubject.postValue(Outcome.Empty)
    }

}
