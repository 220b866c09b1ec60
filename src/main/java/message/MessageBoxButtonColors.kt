/*
 * Supplies four ButtonColors sets, one each for the info, warning, error and success tones. Each
 * getter is @Composable because it reads Theme.colors, so it can only be called during
 * composition, and it builds a new ButtonColors on every read instead of caching one. All four
 * share transparent normal and disabled backgrounds and the same disabled content color; only the
 * content, pressed and hovered colors differ.
 */
package message

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Theme
import button.ButtonColors

object MessageBoxButtonColors {
    /**
     * Pressed content equals normal content, so a press changes only the background, from
     * transparent to infoPressed; the other three sets follow the same pattern with their own
     * tone.
     */
    val info: ButtonColors
        @Composable
        get() =
            ButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = Theme.colors.infoContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.infoPressed,
                pressedContentColor = Theme.colors.infoContent,
                hoveredBackgroundColor = Theme.colors.infoHovered
            )

    /**
     * Differs from info only in drawing its three tone colors from the warning entries.
     */
    val warning: ButtonColors
        @Composable
        get() =
            ButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = Theme.colors.warningContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.warningPressed,
                pressedContentColor = Theme.colors.warningContent,
                hoveredBackgroundColor = Theme.colors.warningHovered
            )

    val error: ButtonColors
        @Composable
        get() =
            ButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = Theme.colors.errorContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.errorPressed,
                pressedContentColor = Theme.colors.errorContent,
                hoveredBackgroundColor = Theme.colors.errorHovered
            )

    val success: ButtonColors
        @Composable
        get() =
            ButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = Theme.colors.successContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.successPressed,
                pressedContentColor = Theme.colors.successContent,
                hoveredBackgroundColor = Theme.colors.successHovered
            )
}
