/*
 * Runs a countdown screen. It reads the end time and phone number from the saved navigation
 * arguments, writes each timer tick into a BlockedState flow, and marks completion when the timer
 * finishes. The tick listener is registered in init, while starting and stopping the timer is left
 * to callers. Tracking calls are forwarded unchanged.
 */
package app.verification

import androidx.lifecycle.SavedStateHandle
import app.base.DisposableViewModel
import app.countdown.CountdownController
import app.blocked.BlockedState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import onboarding.tracking.OnboardingTracker
import onboarding.tracking.OnboardingTrackingKey
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import ui.state.triggered

class CountdownViewModel(
    savedStateHandle: SavedStateHandle,
    private val trackingManager: OnboardingTracker,
    private val timer: CountdownController
) : DisposableViewModel() {

    private val until: ZonedDateTime
    private val phoneNumber: String
    private val state: MutableStateFlow<BlockedState>
    val uiState: StateFlow<BlockedState>

    init {
        timer.setListener(object : CountdownController.TickListener {
            override fun onFinish() {
                finishCountdown()
            }

            override fun onTick(
                formattedTime: String
            ) {
                updateTime(formattedTime)
            }
        })

        // Both arguments are required, so a missing key throws IllegalStateException from error
        // and view model creation fails.
        val untilMillis = savedStateHandle.get<Long>("until")
            ?: error("Missing until parameter")

        // The epoch millis are placed in the device's default zone, so 0 becomes 1970-01-01T00:00Z
        // when that zone is UTC.
        until = Instant.ofEpochMilli(untilMillis)
            .atZone(ZoneId.systemDefault())

        phoneNumber = savedStateHandle.get<String>("phoneNumber")
            ?: error("Missing phoneNumber parameter")

        state = MutableStateFlow(
            BlockedState(
                phoneNumber = phoneNumber
            )
        )

        uiState = state.asStateFlow()
    }

    /**
     * copy keeps phoneNumber and the last timerValue and changes only the completion flag, which
     * is wrapped with triggered(true).
     */
    private fun finishCountdown() =
        state.update { it.copy(isCompleted = triggered(true)) }

    private fun updateTime(
        time: String
    ) = state.update { it.copy(timerValue = time) }

    /**
     * The target comes from the fixed until value set in init, so it stays the same however often
     * this is called.
     */
    fun startTimer() = timer.startUntil(until)

    fun stopTimer() = timer.stop()

    fun trackEvent(event: OnboardingTrackingKey) =
        trackingManager.track(event)

    companion object
}
