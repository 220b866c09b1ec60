package message

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Theme
import button.ButtonColors

object MessageBoxButtonColors {
    val info: ButtonColors
        @Composable
        get() =
            ButtonColors(
                containerColor = Color.Transparent,
                contentColor = Theme.colors.infoContent,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Theme.colors.disabledContent,
                containerPressedColor = Theme.colors.infoPressed,
                contentPressedColor = Theme.colors.infoContent,
                containerHoveredColor = Theme.colors.infoHovered
            )

    val warning: ButtonColors
        @Composable
        get() =
            ButtonColors(
                containerColor = Color.Transparent,
                contentColor = Theme.colors.warningContent,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Theme.colors.disabledContent,
                containerPressedColor = Theme.colors.warningPressed,
                contentPressedColor = Theme.colors.warningContent,
                containerHoveredColor = Theme.colors.warningHovered
            )

    val error: ButtonColors
        @Composable
        get() =
            ButtonColors(
                containerColor = Color.Transparent,
                contentColor = Theme.colors.errorContent,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Theme.colors.disabledContent,
                containerPressedColor = Theme.colors.errorPressed,
                contentPressedColor = Theme.colors.errorContent,
                containerHoveredColor = Theme.colors.errorHovered
            )

    val success: ButtonColors
        @Composable
        get() =
            ButtonColors(
                containerColor = Color.Transparent,
                contentColor = Theme.colors.successContent,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Theme.colors.disabledContent,
                containerPressedColor = Theme.colors.successPressed,
                contentPressedColor = Theme.colors.successContent,
                containerHoveredColor = Theme.colors.successHovered
            )
}
