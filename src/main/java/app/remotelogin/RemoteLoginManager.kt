/*
 * Starts remote login activities and turns their results into events on a shared flow. Launching
 * records the expected activity type. A later handleResult clears that record when the type
 * matches, then maps the type and reason to at most one event. Callers collect eventFlow and can
 * clear the replayed event with resetEvents.
 */
package app.remotelogin

import android.content.Context
import android.content.Intent
import app.remotelogin.RemoteLoginApi
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RemoteLoginManager : RemoteLoginApi {

    /**
     * With replay = 1, a collector that subscribes after an emission still gets the latest event
     * until resetEvents clears it.
     */
    private val events = MutableSharedFlow<RemoteLoginEvent>(replay = 1)
    val eventFlow: SharedFlow<RemoteLoginEvent> = events.asSharedFlow()

    /**
     * Holds the type of the last launched activity. A new launch overwrites it.
     */
    val pendingActivityType: AtomicReference<String?> = AtomicReference(null)

    override fun launchActivity(context: Context, intent: Intent, activityType: String?) {
        pendingActivityType.set(activityType)
        context.startActivity(intent)
    }

    override fun handleResult(
        activityType: String?,
        reason: String?,
    ) {
        // A result for a different type leaves the pending value untouched.
        if (activityType == pendingActivityType.get()) {
            pendingActivityType.set(null)
        }

        // A transaction with reason SOBSA_BLOCKED emits UserBlocked, and any other reason, null
        // included, emits TransactionFinish. Unknown or null activity types emit nothing.
        when (activityType) {
            "SOBSA_TRANSACTION" -> when (reason) {
                "SOBSA_BLOCKED" -> events.tryEmit(RemoteLoginEvent.UserBlocked)
                else -> events.tryEmit(RemoteLoginEvent.TransactionFinish)
            }

            // Login results only emit for explicit cancellations
            "SOBSA_PIN_LOGIN", "SOBSA_BIOMETRICS_LOGIN" -> when (reason) {
                "SOBSA_USER_CANCEL" -> events.tryEmit(RemoteLoginEvent.UserLoginCancellation)
                "SOBSA_TECHNICAL_CANCEL" -> events.tryEmit(RemoteLoginEvent.RemoteLoginCancellation)
            }
        }
    }

    /**
     * Stops new collectors from receiving an event that has already been handled.
     */
    fun resetEvents() {
        events.resetReplayCache()
    }
}
