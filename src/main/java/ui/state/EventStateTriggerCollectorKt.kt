/*
 * Runs a callback from Compose when an EventState holds a triggered value, keyed on the state
 * itself.
 */
package ui.state

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@SuppressLint("ComposableNaming")
@Composable
fun <T> CollectEventStateTriggers(state: EventState<T>, onTriggered: (T) -> Unit) = LaunchedEffect(state) {
    // This code never marks the state consumed.
    state.ifTriggered { onTriggered(it) }
}

/**
 * CollectEventStateTriggers called on the state itself.
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T> EventState<T>.collectEventStateTriggers(onTriggered: (T) -> Unit) = CollectEventStateTriggers(this, onTriggered)
