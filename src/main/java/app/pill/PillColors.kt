/*
 * Holds the eight colors a pill uses: resting, pressed and hovered backgrounds plus content color,
 * each in an active and an inactive variant. The private constructor means callers outside this
 * class obtain an instance through the default preset, which reads the current Theme at
 * composition time.
 */
package app.pill

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Theme

data class PillColors private constructor(
    val backgroundColor: Color,
    val backgroundColorInactive: Color,
    val contentColor: Color,
    val contentColorInactive: Color,
    val pressedBackgroundColor: Color,
    val pressedBackgroundColorInactive: Color,
    val hoveredBackgroundColor: Color,
    val hoveredBackgroundColorInactive: Color,
) {

    companion object {

        /**
         * Composable getter because Theme.colors is read from composition. The active hovered
         * color is the same theme color as the resting background, so a selected pill keeps its
         * resting background while hovered.
         */
        val default: PillColors
            @Composable get() = PillColors(
                backgroundColor = Theme.colors.pillBackground,
                backgroundColorInactive = Theme.colors.pillBackgroundInactive,
                contentColor = Theme.colors.pillContent,
                contentColorInactive = Theme.colors.pillContentInactive,
                pressedBackgroundColor = Theme.colors.pillBackgroundPressed,
                pressedBackgroundColorInactive = Theme.colors.pillBackgroundPressedInactive,
                hoveredBackgroundColor = Theme.colors.pillBackground,
                hoveredBackgroundColorInactive = Theme.colors.pillBackgroundHoveredInactive
            )
    }
}
