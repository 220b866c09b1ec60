/*
 * Builds the shimmer modifier: an infinite transition drives an x offset, and a horizontal
 * gradient whose ends follow that offset is drawn as the element's background, so the band moves
 * with every animation frame.
 */
package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Loading placeholder: a light band sweeps across the element over and over until the content
 * is there.
 */
fun Modifier.shimmerAnimation(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // With infiniteRepeatable's default restart mode, the offset runs linearly from 0 to 1000 in
    // 1200 ms and then jumps back to 0, so the band starts again from the left edge.
    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing)),
        label = "shimmer",
    )
    val shade = Color.LightGray
    // The gradient always spans 500 px ending at the offset: at offset 700 it runs from x 200 to x
    // 700. Its middle stop is more transparent than its ends, which gives the visible band.
    background(
        Brush.linearGradient(
            colors = listOf(shade.copy(alpha = 0.6f), shade.copy(alpha = 0.2f), shade.copy(alpha = 0.6f)),
            start = Offset(offset - 500f, 0f),
            end = Offset(offset, 0f),
        )
    )
}
