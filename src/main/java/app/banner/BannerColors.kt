/*
 * Groups the six colors a banner uses: its background at rest, hovered and pressed, and its title,
 * secondary title and body text. Two presets fill them from the current Theme. Each preset getter
 * is composable and builds a new instance on every read, so it picks up the theme in effect at
 * that point.
 */
package app.banner

import app.theme.Theme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class BannerColors(
    val backgroundColor: Color,
    val backgroundColorHovered: Color,
    val backgroundColorPressed: Color,
    val titleColor:  Color,
    val titleSecondaryColor:  Color,
    val textColor:  Color
) {
    companion object {
        /**
         * The prominent preset uses textOnProminent for all three text roles, so title, secondary
         * title and body text share one color on the prominent background.
         */
        @get:Composable
        val prominent: BannerColors
            get() = BannerColors(
                backgroundColor = Theme.colors.backgroundProminent,
                backgroundColorHovered = Theme.colors.backgroundProminentHovered,
                backgroundColorPressed = Theme.colors.backgroundProminentPressed,
                titleColor = Theme.colors.textOnProminent,
                titleSecondaryColor = Theme.colors.textOnProminent,
                textColor = Theme.colors.textOnProminent
            )
        @get:Composable
        val default: BannerColors
            get() = BannerColors(
                backgroundColor = Theme.colors.backgroundDefault,
                backgroundColorHovered = Theme.colors.backgroundDefaultHovered,
                backgroundColorPressed = Theme.colors.backgroundDefaultPressed,
                titleColor = Theme.colors.textPrimary,
                titleSecondaryColor = Theme.colors.textSecondary,
                textColor = Theme.colors.textBody
            )
    }
}
