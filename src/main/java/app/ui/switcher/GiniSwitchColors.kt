/*
 * Holds the checked and unchecked track and thumb colors. The private constructor means instances
 * come only from colors(), which defaults each color to the current GiniTheme toggle palette.
 */
package app.ui.switcher

import androidx.compose.runtime.Composable
import androidx.compose.runtime.t0_2
import androidx.compose.ui.graphics.Color
import app.ui.theme.GiniTheme

@t0_2
data class GiniSwitchColors private constructor(
    val checkedTrackColor: Color,
    val checkedThumbColor: Color,
    val uncheckedTrackColor: Color,
    val uncheckedThumbColor: Color
) {
    companion object {
        /**
         * Composable because the defaults read GiniTheme.current; a caller can override any single
         * color and keep the theme's values for the rest.
         */
        @Composable
        fun colors(
            checkedTrackColor: Color = GiniTheme.current.toggles.track.checked,
            checkedThumbColor: Color = GiniTheme.current.toggles.thumb.checked,
            uncheckedTrackColor: Color = GiniTheme.current.toggles.track.unchecked,
            uncheckedThumbColor: Color = GiniTheme.current.toggles.thumb.unchecked
        ): GiniSwitchColors {
            return GiniSwitchColors(
                checkedTrackColor = checkedTrackColor,
                checkedThumbColor = checkedThumbColor,
                uncheckedTrackColor = uncheckedTrackColor,
                uncheckedThumbColor = uncheckedThumbColor
            )
        }
    }
}
