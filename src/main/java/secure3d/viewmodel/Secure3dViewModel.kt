package secure3d.viewmodel

import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.enrollment.state.EnrollmentResult
import app.enrollment.state.Secure3dViewState
import app.enrollment2.EnrollmentState
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.lifecycle.LiveData
import com.solvevia.banking.secure3d.domain.EnrollmentState.Enrolled
import com.solvevia.banking.secure3d.domain.EnrollmentState.EnrollmentLocked
import com.solvevia.banking.secure3d.domain.EnrollmentState.Error
import com.solvevia.banking.secure3d.domain.EnrollmentState.NoCardsAvailable
import com.solvevia.banking.secure3d.domain.EnrollmentState.NotEnrolled
import com.solvevia.banking.secure3d.domain.EnrollmentState.Processing
import com.solvevia.banking.secure3d.domain.Secure3dEnrollmentInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tracking4.Tracker
import tracking4.TrackingKey

/**
 * Mirrors the interactor's enrollment states into uiState and turns them into one-shot
 * EnrollmentResult events. Every update to mutableState goes through a compareAndSet retry loop.
 */
class Secure3dViewModel(
    private val secure3dCardRepository: Secure3dEnrollmentInteractor,
    private val trackingManager: Tracker,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(Secure3dViewState.createDefault())
    val uiState: StateFlow<Secure3dViewState> = mutableState.asStateFlow()

    private val events = SingleLiveEvent<EnrollmentResult>()
    val effects: LiveData<EnrollmentResult> = events.asLiveData()

    init {
        secure3dCardRepository.enrollmentState
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::applyState, ::applyError)
            .also(::addDisposable)

        // The subscription is made first so states emitted in response to this enroll call are
        // received. The initial check leaves enrollmentStarted and the loading button untouched,
        // and passes ignoreOldState = true.
        refresh(ignoreProcessingState = true)
    }

    private fun processState(enrollmentState: EnrollmentState) {
        when (enrollmentState.enrollmentStatus) {
            is Enrolled, EnrollmentLocked -> events.value = EnrollmentResult.Success
            is Error, NoCardsAvailable -> {
                trackingManager.track(TrackingKey.enrollmentFailed)
                events.value = EnrollmentResult.Error
            }
            is NotEnrolled -> {
                // NotEnrolled counts as a failure only after the user started enrollment through
                // refresh(). At the initial check it stays silent.
                if (uiState.value.enrollmentStarted) {
                    events.value = EnrollmentResult.Error
                }
            }
            else -> Unit
        }
    }

    private fun applyState(enrollmentState: EnrollmentState) {
        // We use a loop here so we can retry should the value of state change in another thread
        while (true) {
            val oldState = mutableState.value

            // Computed inside the loop because it reads enrollmentStarted from the current state,
            // which can change between retries.
            val loadingButtonState = enrollmentState.isProcessingState()

            val newState = oldState.copy(
                enrollmentState = enrollmentState,
                loadingButtonState = loadingButtonState,
            )

            // If the value of "state" has changed, we abort the operation and retry it again
            // with the new value of "state".
            if (mutableState.compareAndSet(oldState, newState)) {
                // Runs once, only after the new state is committed, so no event is sent for an
                // attempt that lost the race.
                processState(enrollmentState = enrollmentState)
                return
            }
        }
    }

    private fun applyError(error: Throwable) {
        // We use a loop here so we can retry should the value of state change in another thread
        while (true) {
            val oldState = mutableState.value

            // Clearing enrollmentStarted means a later NotEnrolled is not reported as an error
            // until the user calls refresh() again.
            val newState = oldState.copy(
                enrollmentStarted = false,
                loadingButtonState = false,
            )

            // If the value of "state" has changed, we abort the operation and retry it again
            // with the new value of "state".
            if (mutableState.compareAndSet(oldState, newState)) break
        }
        // Tracking and the event run once, after the loop, not once per retry.
        TrackingDispatcher.enqueue(ErrorEvent(null, error = error))
        events.value = EnrollmentResult.Error
    }

    private fun EnrollmentState.isProcessingState(): Boolean {
        val isEnrollmentProcessing = enrollmentStatus == Processing
        val isEnrollmentStartedFromUser = uiState.value.enrollmentStarted

        // Shows the spinner only for a user-started enrollment. Processing reported at the initial
        // check leaves the button idle.
        return isEnrollmentProcessing && isEnrollmentStartedFromUser
    }

    /**
     * By default this marks enrollment as user-started and shows loading before calling enroll.
     * States that arrive straight after therefore already see enrollmentStarted = true.
     */
    fun refresh(ignoreProcessingState: Boolean = false) {
        trackingManager.track(TrackingKey.enrollmentStarted)

        if (!ignoreProcessingState) {
            // We use a loop here so we can retry should the value of state change in another thread
            while (true) {
                val oldState = mutableState.value

                val newState = oldState.copy(
                    loadingButtonState = true,
                    enrollmentStarted = true,
                )

                // If the value of "state" has changed, we abort the operation and retry it again
                // with the new value of "state".
                if (mutableState.compareAndSet(oldState, newState)) break
            }
        }

        secure3dCardRepository.enroll(ignoreProcessingState = ignoreProcessingState)
    }
}
