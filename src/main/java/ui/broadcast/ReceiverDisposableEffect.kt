/*
 * Stops lifecycle observation and unregisters the broadcast receiver when the composable's effect
 * is disposed, ignoring any failure from the unregister call.
 */
package ui.broadcast

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ReceiverDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val disposableScope: Any,
    private val context: Context,
    private val receiver: IntentForwardingReceiver
) : DisposableEffectResult {

    override fun dispose() {
        // Removing the observer first means no later ON_START can register the receiver again
        // after disposal.
        lifecycleOwner.lifecycle.removeObserver(observer)

        // The receiver may already have been unregistered on ON_STOP
        runCatching {
            context.unregisterReceiver(receiver)
        }
    }
}
