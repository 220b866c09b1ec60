/*
 * Builds one infinitely repeating scale value per item, swinging from 0.9 to 1.1 and back. Each
 * item's start is delayed by its index times 80 ms, so the items pulse in sequence, and the caller
 * gets the animated states as a list in index order.
 */
package numericinput2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

@Composable
fun animationLoadingStates(
    count: Int
) = List(count) { index ->
    val transition = rememberInfiniteTransition(label = "itemsTransition")
    // Index 3 waits 240 ms before its first cycle, and each leg then takes 300 ms after an 80 ms
    // delay.
    transition.animateFloat(
        initialValue = 0.9f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 300,
                delayMillis = 80,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(
                offsetMillis = index * 80,
                offsetType = StartOffsetType.Delay
            )
        ),
        label = "itemsScale"
    )
}
