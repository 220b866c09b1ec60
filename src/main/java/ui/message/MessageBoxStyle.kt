package ui.message

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Theme
import resources.Resources2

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
                Resources2.errorIcon,
            )

        val info: MessageBoxStyle
            @Composable
            get() = MessageBoxStyle(
                Theme.colors.infoBackground,
                Theme.colors.infoContent,
                Resources2.infoIcon,
            )

        val success: MessageBoxStyle
            @Composable
            get() = MessageBoxStyle(
                Theme.colors.successBackground,
                Theme.colors.successContent,
                Resources2.successIcon,
            )

        val warning: MessageBoxStyle
            @Composable
            get() = MessageBoxStyle(
                Theme.colors.warningBackground,
                Theme.colors.warningContent,
                Resources2.warningIcon,
            )
    }
}
