package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Both color sets come from the same isDark and variant, so the colors and platform colors always
 * match.
 */
@Composable
fun Theme(
    isDark: Boolean = isSystemInDarkTheme(),
    variant: ThemeVariant = ThemeVariant.Nova,
    content: @Composable () -> Unit,
) {
    val colors = colorsFor(isDark, variant)
    CompositionLocalProvider(
        localColors provides colors,
        localPlatformColors provides secondaryColorsFor(isDark, variant),
        localDimens provides Dimens,
        LocalTypography provides Typography,
        localIcons provides Icons,
    ) {
        // Keeps the current Material colors and only sets isLight from isDark
        MaterialTheme(colors = MaterialTheme.colors.copy(isLight = !isDark)) {
            // Nested inside both providers, so any composition locals read by
            // getTextSelectionColors resolve to the values set in this call.
            CompositionLocalProvider(LocalTextSelectionColors provides getTextSelectionColors(), content = content)
        }
    }
}

private fun colorsFor(
    isDark: Boolean,
    variant: ThemeVariant,
): Colors =
    when (variant) {
        // A when on the sealed ThemeVariant needs no else, so a new variant will not compile until
        // it gets a branch here and in secondaryColorsFor.
        ThemeVariant.Nova -> if (isDark) darkColors() else lightColors()
    }

private fun secondaryColorsFor(
    isDark: Boolean,
    variant: ThemeVariant,
): PlatformColors =
    when (variant) {
        ThemeVariant.Nova -> if (isDark) darkPlatformColors() else lightPlatformColors()
    }

@Composable
private fun getTextSelectionColors(): TextSelectionColors {
    val colors = Theme.colors
    return TextSelectionColors(handleColor = colors.selectionHandle, backgroundColor = colors.selectionBackground)
}
