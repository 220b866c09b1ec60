package app.loading2

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * A [Composable] that displays a bouncing ball style loading indicator.
 *
 * Consists of three dots by default (can be configured via [settings]).
 * The look of this indicator is influenced by the [LoadingIndicatorSettings].
 *
 * Check out [LoadingIndicatorSettings.defaultSettings] for the default used settings.
 *
 * @param modifier The [Modifier] for this component.
 * @param settings The settings for this bouncing ball loading indicator.
 */
@Composable
public fun LoadingIndicator(
    modifier: Modifier = Modifier,
    settings: LoadingIndicatorSettings = LoadingIndicatorSettings.defaultSettings,
) {
    // Each dot gets its own remembered state and effect, keyed by its position in this loop. Zero
    // dots gives an empty row; a negative count throws.
    val dotAnimationStates: List<Float> = List(settings.numberOfDots) { index ->
        var animationState: Float by remember { mutableStateOf(0f) }
        // The key never changes, so each dot's effect starts once and keeps running. Later changes
        // to settings do not restart it.
        LaunchedEffect(true) {
            // Stagger the start of each dot's animation
            val delayMillis = index * 125L
            // Staggers the dots. With three dots they start 0, 125 and 250 ms apart.
            delay(delayMillis)
            // Never returns, because the spec repeats forever. Each frame's value is written into
            // this dot's state.
            animate(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        // The keyframe times below are absolute milliseconds and are not scaled by
                        // this duration. At the default 900 ms, a dot rises for 250 ms, falls by
                        // 500 ms, then rests for 400 ms.
                        durationMillis = settings.animationDuration
                        0f at 0 using androidx.compose.animation.core.FastOutSlowInEasing
                        1f at 250 using androidx.compose.animation.core.FastOutSlowInEasing
                        0f at 500 using androidx.compose.animation.core.FastOutSlowInEasing
                        0f at 900 using androidx.compose.animation.core.FastOutSlowInEasing
                    },
                    repeatMode = RepeatMode.Restart,
                ),
            ) { value, _ -> animationState = value }
        }
        // Reading the state here makes this composable recompose on every animation frame.
        animationState
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The offset scales the configured distance in dp by a 0..1 value, so the peak offset is
        // the configured distance upward at any density.
        dotAnimationStates.forEachIndexed { i: Int, yPosition ->

            LoadingDot(
                color = settings.color,
                modifier = Modifier
                    .padding(
                        end = determineEndPadding(i, dotAnimationStates, settings),
                    )
                    .size(settings.indicatorSize)
                    .aspectRatio(1f)
                    .offset(y = -(settings.distance * yPosition)),
            )
        }
    }
}

/**
 * Returns the spacing after the dot at [index]; the last dot gets no spacing.
 */
@Composable
private fun determineEndPadding(
    index: Int,
    dots: List<Float>,
    settings: LoadingIndicatorSettings,
): Dp = if (index < dots.size - 1) settings.indicatorSpacing else 0.dp

@Composable
private fun LoadingDot(
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the fill is drawn as a circle.
    val dotModifier = modifier
        .clip(CircleShape)
        .background(color)
    Box(modifier = dotModifier)
}
