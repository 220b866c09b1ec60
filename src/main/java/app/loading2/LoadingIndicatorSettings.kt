package app.loading2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Theme

/**
 * The settings class for [LoadingIndicator].
 *
 * @param color The color of the dots.
 * @param numberOfDots The number of dots.
 * @param indicatorSpacing The spacing between each dot.
 * @param indicatorSize The size of the dots (they are squares).
 * @param distance The distance the dots bounce vertical.
 * @param animationDuration The duration of the bouncing animation in milliseconds.
 */
@Immutable
public data class LoadingIndicatorSettings(
    public val color: Color,
    public val numberOfDots: Int,
    public val indicatorSpacing: Dp,
    public val indicatorSize: Dp,
    public val distance: Dp,
    public val animationDuration: Int,
) {
    public companion object {

        public val defaultSettings: LoadingIndicatorSettings
            /**
             * Reads the theme, so this can only be read during composition. Each read builds a new
             * instance. The 900 ms duration equals the last keyframe time in the animation.
             */
            @Composable get() = LoadingIndicatorSettings(Theme.colors.loadingIndicator, 3, Theme.dimens.loadingIndicatorSpacing, Theme.dimens.loadingIndicatorSize, 1.5f.dp, 900)
    }
}
