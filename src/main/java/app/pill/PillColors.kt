package app.pill

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Theme

/**
 * The constructor is private, so instances come only from the companion getters, which read the
 * theme during composition.
 */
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

        val default: PillColors
            /**
             * Each read builds a new instance, but data-class equality keeps it equal to the last
             * one while the theme values are unchanged.
             */
            @Composable get() = PillColors(
                backgroundColor = Theme.instance.colors.pillBackground(),
                backgroundColorInactive = Theme.instance.colors.pillBackgroundInactive(),
                contentColor = Theme.instance.colors.pillContent(),
                contentColorInactive = Theme.instance.colors.pillContentInactive(),
                pressedBackgroundColor = Theme.instance.colors.pillBackgroundPressed(),
                pressedBackgroundColorInactive = Theme.instance.colors.pillBackgroundPressedInactive(),
                hoveredBackgroundColor = Theme.instance.colors.pillBackground(),
                hoveredBackgroundColorInactive = Theme.instance.colors.pillBackgroundHoveredInactive()
            )
    }
}
