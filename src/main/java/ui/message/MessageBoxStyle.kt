package ui.message

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Theme
import resources.Resources

data class MessageBoxStyle(
    val backgroundColor: Color,
    val contentColor: Color,
    @DrawableRes val icon: Int?,
) {
    companion object {

        val error: MessageBoxStyle
            @Composable
            get() = MessageBoxStyle(
                Theme.colors.errorBackground,
                Theme.colors.errorContent,
                Resources.errorIcon,
            )

        val info: MessageBoxStyle
            @Composable
            get() = MessageBoxStyle(
                Theme.colors.infoBackground,
                Theme.colors.infoContent,
                Resources.infoIcon,
            )

        val success: MessageBoxStyle
            @Composable
            get() = MessageBoxStyle(
                Theme.colors.successBackground,
                Theme.colors.successContent,
                Resources.successIcon,
            )

        val warning: MessageBoxStyle
            @Composable
            get() = MessageBoxStyle(
                Theme.colors.warningBackground,
                Theme.colors.warningContent,
                Resources.warningIcon,
            )

        /** A step still under way (a pending transaction): muted box with the info icon. */
        @Composable
        fun pending(): MessageBoxStyle =
            MessageBoxStyle(Theme.colors.mutedBackground, Theme.colors.textPrimary, Resources.infoIcon)

        /** Any other status: muted box in the secondary text colour, no icon. */
        @Composable
        fun other(): MessageBoxStyle =
            MessageBoxStyle(Theme.colors.mutedBackground, Theme.colors.textSecondary, null)

        /** A plain note in the content colour on the surface, no icon. */
        val ContentColor: MessageBoxStyle
            @Composable
            get() = MessageBoxStyle(Theme.colors.surface, Theme.colors.textPrimary, null)
    }
}
