/*
 * Paints a shimmer placeholder as a modifier. An infinitely repeating float drives the start and
 * end points of a linear gradient filled with the theme's shimmer colours, so the band sweeps
 * across whatever the modifier is applied to.
 */
package shimmer2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import app.theme.Theme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.background

/**
 * It can only be called during composition because it remembers an infinite transition, and each
 * call site gets a transition of its own.
 */
@Composable
fun Modifier.shimmerAnimation(): Modifier {
    // The value runs linearly from 0 to 2200 in a 1700 ms tween with a 200 ms delay, then restarts
    // at 0. For example, at 1000 the gradient runs from (500, 0) to (1000, 270).
    val shimmerLoading =
        rememberInfiniteTransition(label = "").animateFloat(
            initialValue = 0f,
            targetValue = 2200f,
            animationSpec = infiniteRepeatable(
                animation = tween(1700, 200, LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = ""
        )
    // The gradient band moves horizontally as the animated value grows.
    return background(brush = Brush.linearGradient(
        colors = Theme.colors.shimmerGradient,
        start = Offset(shimmerLoading.value - 500f, 0f),
        end = Offset(shimmerLoading.value, 270f),
    ))
}
