/*
 * Holds the colour, count, size, spacing, lift and timing options for LoadingIndicator, with
 * defaults taken from the theme.
 */
package app.loading3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui2.Theme

@Immutable
data class LoadingIndicatorSettings(
    val color: Color,
    val numberOfDots: Int,
    val indicatorSpacings: Dp,
    val indicatorSize: Int,
    val distance: Dp,
    val animationDuration: Int,
) {

    companion object {
        /**
         * This getter is Composable because it reads Theme, and each read builds a new instance.
         * The defaults give three 9 dp dots that lift 1.5 dp over a 900 ms cycle.
         */
        val defaultSettings: LoadingIndicatorSettings
            @Composable
            get() = LoadingIndicatorSettings(
                color = Theme.colors.loadingDot,
                numberOfDots = 3,
                indicatorSpacings = Theme.dimens.loadingDotSpacing,
                indicatorSize = 9,
                distance = 1.5f.dp,
                animationDuration = 900,
            )
    }
}
