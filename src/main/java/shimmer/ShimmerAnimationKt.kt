/*
 * Defines the shared shimmer timing. Each 750 ms sweep starts after a 50 ms delay and then
 * restarts from the beginning instead of reversing.
 */
package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

// Endless animation driving the shimmer highlight.
val shimmerSpec: InfiniteRepeatableSpec<Float> by lazy {
    infiniteRepeatable(
        tween(durationMillis = 750, delayMillis = 50),
        repeatMode = RepeatMode.Restart
    )
}
