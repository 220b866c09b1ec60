/*
 * Runs a countdown toward a deadline passed in saved state and publishes its progress as cooldown
 * events. The listener set in init turns each formatted tick into a CountDownEvent and the finish
 * callback into a timer stop followed by CompletedEvent. The screen is expected to call
 * startCooldown and stopCooldown around its own lifetime; the same timer is shared by both.
 */
package forgotpin

import app.base.DisposableViewModel
import app.countdown.CountdownController
import pinblock.events.CoolDownEvent
import security.storage.UserManager
import tracking2.LoginTracker
import tracking2.LoginTrackingKey
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class ForgotPinViewModel(
    savedStateHandle: SavedStateHandle,
    private val userManager: UserManager,
    private val trackingManager: LoginTracker,
    private val cooldownTimer: CountdownController,
) : DisposableViewModel() {

    init {
        cooldownTimer.setListener(object : CountdownController.TickListener {
            override fun onTick(formattedTime: String) {
                emitRemaining(formattedTime)
            }

            override fun onFinish() {
                finishCooldown()
            }
        })
    }

    /**
     * Epoch milliseconds become a zoned time in the device's default zone; a missing key throws
     * while constructing the view model.
     */
    private val until: ZonedDateTime = savedStateHandle.get<Long>("until")
        ?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()) }
        ?: error("Missing 'until' parameter")

    /**
     * The replay of one lets a collector that subscribes late see the latest event at once.
     */
    private val _coolDownEvent = MutableSharedFlow<CoolDownEvent>(1)
    val coolDownEvent: SharedFlow<CoolDownEvent> = _coolDownEvent.asSharedFlow()

    private fun finishCooldown() {
        cooldownTimer.stop()
        // Stops the timer before announcing completion, so no tick can follow the CompletedEvent.
        _coolDownEvent.tryEmit(CoolDownEvent.CompletedEvent)
    }

    private fun emitRemaining(remaining: String) {
        _coolDownEvent.tryEmit(CoolDownEvent.CountDownEvent(remaining))
    }

    fun isPinLocked(): Boolean {
        // The current user's passwordChangeRequired flag is what gets reported as the lock state.
        return userManager.getCurrentUser().passwordChangeRequired
    }

    fun startCooldown() {
        cooldownTimer.startUntil(until)
    }

    fun stopCooldown() {
        cooldownTimer.stop()
    }

    fun trackEvent(trackingKey: LoginTrackingKey) {
        trackingManager.track(trackingKey)
    }
}
