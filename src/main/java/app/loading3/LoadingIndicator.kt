/*
 * Draws a row of dots that hop up and fall back one after another as a loading animation. Each dot
 * gets a remembered Float that a coroutine drives from 0 to 1 and back on an endless keyframe
 * loop, staggered by index. The Float is read during composition and becomes an upward offset for
 * that dot's LoadingDot.
 */
package app.loading3

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Draws a filled circle. The caller's modifier must give it a size, because Spacer has no content
 * of its own.
 */
@Composable
private fun LoadingDot(
    color: Color,
    modifier: Modifier = Modifier,
) {
    Spacer(
        modifier = modifier
            .clip(CircleShape)
            .background(
                color = color
            )
    )
}


@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    settings: LoadingIndicatorSettings = LoadingIndicatorSettings.defaultSettings,
) {
    // The list is rebuilt on every recomposition, but remember keeps each dot's state across them.
    val animatedDots = List(settings.numberOfDots) { index ->
        var dotValue by remember { mutableStateOf(0f) }

        // Each dot starts its animation slightly later than the previous one
        LaunchedEffect(key1 = true) {
            // At 125 ms per index, dots 0, 1 and 2 start at 0, 125 and 250 ms, so each dot is
            // rising while the one before it peaks.
            delay(index * 125L)
            // The key is constant, so a later change to settings does not restart this loop. It
            // stops only when the effect leaves composition.
            animate(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = settings.buildDotKeyframes(),
            ) { value, _ -> dotValue = value }
        }

        dotValue
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Lift is distance in pixels converted back to dp, so a dot rises the set distance at its
        // peak.
        val distance = with(LocalDensity.current) { settings.distance.toPx() }

        // At a value of 1 with the default 1.5 dp distance, the offset is -1.5 dp, and a negative
        // y moves the dot up.
        animatedDots.forEach { value ->
            LoadingDot(
                color = settings.color,
                modifier = Modifier
                    .padding(horizontal = settings.indicatorSpacings)
                    .width(settings.indicatorSize.dp)
                    .aspectRatio(1f)
                    .offset(y = with(LocalDensity.current) { -(value * distance).toDp() })
            )
        }
    }
}

/**
 * In each cycle the dot rises to 1 by 250 ms, falls back to 0 by 500 ms, then rests at 0 until 900
 * ms before starting again.
 */
private fun LoadingIndicatorSettings.buildDotKeyframes() = infiniteRepeatable(
    animation = keyframes<Float> {
        durationMillis = animationDuration
        0f at 0 with LinearOutSlowInEasing
        1f at 250 with LinearOutSlowInEasing
        0f at 500 with LinearOutSlowInEasing
        0f at 900 with LinearOutSlowInEasing
    },
    repeatMode = RepeatMode.Restart,
)
