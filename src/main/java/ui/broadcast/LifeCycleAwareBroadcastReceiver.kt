/*
 * Keeps a broadcast receiver registered, from inside a composable, only while the surrounding
 * lifecycle is started, and passes every received Intent to onReceive. One
 * IntentForwardingReceiver is remembered, and a DisposableEffect adds a lifecycle observer that
 * registers it on ON_START and unregisters it on ON_STOP. The effect returns a
 * ReceiverDisposableEffect, which removes the observer and unregisters the receiver when the
 * effect leaves composition or its lifecycleOwner, context or filter key changes.
 */
package ui.broadcast

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@SuppressLint("ComposableNaming")
@Composable
fun rememberLifeCycleAwareBroadcastReceiver(
    filter: IntentFilter,
    action: String? = null,
    onReceive: (Intent) -> Unit
) {
    val context: Context = LocalContext.current
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current

    // Remembered so that registration and unregistration act on the same instance across
    // recompositions.
    val receiver = remember { IntentForwardingReceiver(callback = onReceive) }

    DisposableEffect(
        lifecycleOwner,
        context,
        filter
    ) {
        observeLifecycleReceiver(lifecycleOwner, context, receiver, filter, action, disposableScope = this)
    }
}

private fun observeLifecycleReceiver(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    receiver: IntentForwardingReceiver,
    filter: IntentFilter,
    action: String?,
    disposableScope: Any
): ReceiverDisposableEffect {

    val observer = LifecycleEventObserver { _, event ->
        context.onLifecycleEvent(event, receiver, filter, action)
    }

    // If the lifecycle is already started, adding the observer replays the earlier events at once,
    // so the receiver is registered immediately.
    lifecycleOwner.lifecycle.addObserver(observer)

    return ReceiverDisposableEffect(lifecycleOwner, observer, disposableScope, context, receiver)
}

private fun Context.onLifecycleEvent(
    event: Lifecycle.Event,
    receiver: IntentForwardingReceiver,
    filter: IntentFilter,
    action: String?
) {
    when (event) {
        // With no broadcaster permission and no handler, any sender may match and onReceive runs
        // on the main thread; NOT_EXPORTED limits delivery to broadcasts that are not from other
        // apps.
        Lifecycle.Event.ON_START -> {
            // Register receiver when lifecycle is in start state
            ContextCompat.registerReceiver(
                this,
                receiver,
                filter,
                null,
                null,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        Lifecycle.Event.ON_STOP -> {
            // Unregister receiver when lifecycle is in stop state
            this.unregisterReceiver(receiver)
        }

        else -> { /* NOP */
        }
    }
}
