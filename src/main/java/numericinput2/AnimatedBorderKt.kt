/*
 * Draws a rounded-rectangle border on a Canvas that traces itself in or out as an Animatable moves
 * between 0 and 1. AnimatedBorder keeps that Animatable across recompositions and animates it
 * linearly over 250 ms, toward 1 when visible and toward 0 otherwise. drawBorder turns the
 * animation's position into the phase of a dash pattern, so only part of the outline is stroked.
 */
package numericinput2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.PathEffect as T0_2
import androidx.compose.ui.graphics.drawscope.DrawScope as f_2
import app.theme.Theme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.p1_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

@Composable
fun AnimatedBorder(
    visible: Boolean,
    color: Long,
    modifier: Modifier = Modifier
) {
    // Starting at 0f keeps the border hidden on first composition until visible becomes true.
    val animatedVisibility = remember { Animatable(0f) }
    val strokeWidth = LocalDensity.current.C1(Theme.dimens.borderWidth)
    val cornerRadius = LocalDensity.current.C1(Theme.dimens.cornerRadius)
    Canvas(modifier = p1_2.f(modifier)) {
        drawBorder(
            color = color,
            strokeWidth = strokeWidth,
            animation = animatedVisibility,
            cornerRadius = cornerRadius,
            drawScope = this
        )
    }

    // Each new visible value cancels the previous animation, and animateTo resumes from the
    // current value, so a reversal mid-way runs back from where it stopped.
    LaunchedEffect(visible) {
        val target = if (visible) 1f else 0f
        val spec = tween<Float>(
            durationMillis = 250,
            easing = LinearEasing
        )
        animatedVisibility.animateTo(
            target,
            spec
        )
    }
}

private fun f_2.drawBorder(
    color: Long,
    strokeWidth: Float,
    animation: Animatable<Float, AnimationVector1D>,
    cornerRadius: Float,
    drawScope: f_2,
) {
    // Dash and gap both span the outline; shifting the phase with the animation reveals the border.
    val pathLength = (size.width + size.height) * 2
    val path = V0.V_2.a().also {
        it.addRoundRect(
            RoundRect(
                0f,
                0f,
                size.width,
                size.height,
                cornerRadius,
                cornerRadius
            )
        )
    }
    // For a 100 by 50 canvas pathLength is 300: when animation.o() gives 0 the phase is 300 and
    // the outline sits in the gap, at 0.5 the phase is 150 and half the dash shows, and at 1 the
    // phase is 0 and the whole outline is stroked.
    drawScope.drawPath(
        path = path,
        color = color,
        style = X0.l_2(
            width = strokeWidth,
            pathEffect = T0_2.dashPathEffect(
                intervals = floatArrayOf(pathLength, pathLength),
                phase = pathLength * (1 - animation.o()),
            )
        )
    )
}
