package com.solvevia.banking.uilibrary.compose.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun Modifier.conditional(condition: Boolean, modifier: @Composable Modifier.() -> Modifier) =
    if (condition) {
        // The lambda is applied to a fresh Modifier and then chained onto this one.
        then(modifier(Modifier))
    } else {
        this
    }

/**
 * composed gives each element its own remembered interaction source.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }

    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = { onClick() }
    )
}

/**
 * Modifier to handle swipe effect.
 *
 * @param onSwipeLeft: Action what to do when swipe to left
 * @param onSwipeRight: Action what to do when swipe to right
 *
 * @return [Modifier]
 */
fun Modifier.detectSwipeGesture(
    onSwipeLeft: () -> Unit,
    onSwipeRight: () -> Unit,
): Modifier = composed {
    var swipeJob by remember { mutableStateOf<Job?>(null) }
    // The handler is rebuilt when either callback changes, so stale lambdas are not invoked.
    val handler = remember(onSwipeRight, onSwipeLeft) {
        PointerInputEventHandler {
            // Launched jobs are children of this scope and end with the pointer input.
            coroutineScope {
                detectDragGestures { change, dragAmount ->
                    change.consume()
                    val (x, _) = dragAmount
                    // Cancelling the pending job makes this a debounce: a callback runs only once
                    // drag events stop for SWIPE_THRESHOLD.
                    swipeJob?.cancel()
                    // Only the direction of the last drag event within the threshold counts
                    swipeJob = launch {
                        delay(SWIPE_THRESHOLD)
                        when {
                            // A zero horizontal delta triggers neither callback.
                            x > 0f -> onSwipeRight()
                            x < 0f -> onSwipeLeft()
                        }
                    }
                }
            }
        }
    }

    pointerInput(key1 = Unit, block = handler)
}

/**
 * Modifier to disable click
 *
 * @return [Modifier]
 */
fun Modifier.unClickable() = composed { clickable(enabled = false) {} }

/**
 * Modifier to hide the view.
 * Please not a better way maybe use a placeholder!
 */
fun Modifier.visible(isVisible: Boolean): Modifier {
    return if (isVisible) this else then(Invisible)
}

/**
 * Milliseconds, as passed to delay.
 */
private const val SWIPE_THRESHOLD = 100L
