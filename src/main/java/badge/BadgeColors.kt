/*
 * Pairs a background color with a content color for a badge and offers named presets read from the
 * theme. Each preset getter is composable and builds a fresh instance on every read, so presets
 * can only be read during composition and they follow theme changes.
 */
package badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Theme

/**
 * Badge paints backgroundColor as the fill and uses contentColor for both the text and the icon
 * tint.
 */
data class BadgeColors(val backgroundColor: Color, val contentColor: Color) {
    companion object {
        val success: BadgeColors
            @Composable
            get() = BadgeColors(
                backgroundColor = Theme.colors.successBackground,
                contentColor = Theme.colors.successContent
            )

        val informative: BadgeColors
            @Composable
            get() = BadgeColors(
                backgroundColor = Theme.colors.informativeBackground,
                contentColor = Theme.colors.informativeContent,
            )

        val warning: BadgeColors
            @Composable
            get() = BadgeColors(
                backgroundColor = Theme.colors.warningBackground,
                contentColor = Theme.colors.warningContent,
            )

        val danger: BadgeColors
            @Composable
            get() = BadgeColors(
                backgroundColor = Theme.colors.dangerBackground,
                contentColor = Theme.colors.dangerContent,
            )

        val inactive: BadgeColors
            @Composable
            get() = BadgeColors(
                backgroundColor = Theme.colors.inactiveBackground,
                contentColor = Theme.colors.inactiveContent,
            )
    }
}
