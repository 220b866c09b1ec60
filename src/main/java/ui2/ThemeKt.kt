/*
 * Wraps screen content in the app theme. Inside the compatibility wrapper it picks dark or light
 * color sets and provides them, with dimensions and typography, through composition locals. It
 * then runs a MaterialTheme that keeps the current Material colors and only sets isLight to match
 * darkTheme.
 */
package ui2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.Colors
import app.theme.Theme

/**
 * Reading this outside a provider throws with the message above; AppTheme supplies Theme.colors.
 */
val LocalAppColors: ProvidableCompositionLocal<Colors> = staticCompositionLocalOf { error("No colors provided") }

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    StellaCompatibilityTheme {
        val cppTheme = Theme.colors
        val schemeColors = if (darkTheme) darkColors() else lightColors()
        val platformColors = if (darkTheme) darkPlatformColors() else lightPlatformColors()

        CompositionLocalProvider(
            LocalAppColors provides cppTheme,
            LocalColors provides schemeColors,
            LocalPlatformColors provides platformColors,
            LocalDimens provides Dimens,
            LocalAppTypography provides AppTypography,
        ) {
            MaterialTheme(
                colors = MaterialTheme.colors.copy(isLight = !darkTheme),
            ) {
                // No values are provided here, so content runs under the locals set above.
                CompositionLocalProvider(content = content)
            }
        }
    }
}
