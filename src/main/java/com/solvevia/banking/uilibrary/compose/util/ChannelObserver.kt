/*
 * Helpers for one-off UI events. ObserveAsEvents collects a Flow from Compose only while the
 * lifecycle is at least STARTED. Post pushes a value into a channel without suspending the caller.
 */
package com.solvevia.banking.uilibrary.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun <T> ObserveAsEvents(flow: Flow<T>, onEvent: (T) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // If the flow or the lifecycle changes, the running effect is cancelled and collection
    // restarts with the new pair.
    LaunchedEffect(flow, lifecycleOwner.lifecycle) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again when it
        // returns.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // onEvent runs on the main thread, without a re-dispatch when collection is already
            // there.
            withContext(Dispatchers.Main.immediate) {
                flow.collect(onEvent)
            }
        }
    }
}

// Tries a non-suspending send first and falls back to a suspending send in the given scope.
fun <T> SendChannel<T>.post(scope: CoroutineScope, value: T) {
    val result = trySend(value)
    if (result.isSuccess) return
    // If the channel is closed, send throws inside this launched coroutine, not in the caller.
    scope.launch { send(value) }
}
