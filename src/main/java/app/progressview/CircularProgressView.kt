/*
 * Draws a circular progress indicator: a filled disc, a full track ring and a clockwise arc whose
 * length follows an integer percentage, with the percentage and an optional label in the centre.
 * CircularProgressView copies progress into local state from a LaunchedEffect and animates that
 * state with a tween. The same animated value drives both the arc and DisplayText, so the ring and
 * the number move together. Colors, sizes and the text style default to Theme values.
 */
package app.progressview

import app.theme.Theme
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.annotation.IntRange as G

@Composable
fun CircularProgressView(
    modifier: Modifier = Modifier,
    text: String? = null,
    textStyle: TextStyle = Theme.typography.body.copy(fontWeight = FontWeight.Bold),
    textColor: Color = Theme.colors.foreground,
    diameter: Dp = Theme.dimens.progressSize,
    strokeWidth: Dp = Theme.dimens.progressStroke,
    ringColor: Color = Theme.colors.progress,
    backgroundColor: Color = Theme.colors.progressTrack,
    fillColor: Color = Theme.colors.surface,
    durationMillis: Int = 500,
    @G progress: Int
) {
    // Target fed to the animation. It starts at -1 and changes only inside the effect, so on first
    // appearance the ring and number animate up from there toward progress instead of starting at
    // it.
    var step by remember { mutableStateOf(-1) }

    // Keyed on progress, so this runs when the view enters composition and again whenever progress
    // changes.
    LaunchedEffect(key1 = progress) {
        step = progress
    }

    // Animated progress in percent (0..100)
    val sweepAngle = animateFloatAsState(
        targetValue = step.toFloat(),
        animationSpec = tween(durationMillis = durationMillis),
        label = ""
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(diameter)) {
            // The fill disc stops at the inner edge of the stroke: with a diameter of 48dp and a
            // stroke of 4dp, the radius is (48 - 4) / 2 = 22dp.
            val innerRadius = (diameter - strokeWidth).div(2f)

            drawCircle(
                color = fillColor,
                radius = innerRadius.toPx(),
                center = Offset(size.width / 2, size.height / 2)
            )

            // Drawn after the fill, so it paints over it. Its stroke is centred on the canvas edge
            // (radius height / 2), which is the same oval drawArc uses by default, so the arc lies
            // exactly on this track.
            drawCircle(
                color = backgroundColor,
                radius = size.height / 2,
                center = Offset(size.width / 2, size.height / 2),
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            )

            // Converts percent to degrees, clockwise from 12 o'clock (-90f). For example, a value
            // of 25 gives 25 * 360 / 100 = 90 degrees, a quarter ring.
            drawArc(
                color = ringColor,
                startAngle = -90f,
                sweepAngle = sweepAngle.value * 360 / 100,
                useCenter = false,
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            )
        }

        DisplayText(text, sweepAngle.value, textStyle, textColor)
    }
}

@Composable
private fun DisplayText(
    text: String?,
    value: Float,
    textStyle: TextStyle,
    textColor: Color
) {
    Column(
        modifier = Modifier.padding(Theme.dimens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        if (!text.isNullOrBlank())
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = textStyle,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        // toInt truncates, so an animated 99.7 reads as 99% until the tween ends.
        Text(text = "${value.toInt()}%", style = textStyle, color = textColor)
    }
}
