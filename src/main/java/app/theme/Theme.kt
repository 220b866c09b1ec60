package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import compose.Keep2

/**
 * The entry point for accessing the application's Theme tokens.
 */
@Keep2
object Theme {
    /** Retrieves the current [Colors] at the call site's position in the hierarchy. */
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = localColors.current

    /** Retrieves the current [Dimens] at the call site's position in the hierarchy. */
    val dimens: Dimens
        @Composable
        @ReadOnlyComposable
        get() = localDimens.current

    /** Retrieves the current [PlatformColors] at the call site's position in the hierarchy. */
    val platformColors: PlatformColors
        @Composable
        @ReadOnlyComposable
        get() = localPlatformColors.current

    /** Retrieves the current [Icons] at the call site's position in the hierarchy. */
    val icons: Icons
        @Composable
        @ReadOnlyComposable
        get() = localIcons.current

    /** Retrieves the current [Typography] at the call site's position in the hierarchy. */
    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    /** This object, under the name screens read it by (Theme.instance.dimens). */
    val instance: Theme get() = this

    /** The same sizes as [dimens], under the names some screens read (dimensions, spacing). */
    val dimensions: Dimens
        @Composable
        @ReadOnlyComposable
        get() = dimens

    val spacing: Dimens
        @Composable
        @ReadOnlyComposable
        get() = dimens
}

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