package ui2

import androidx.compose.runtime.Composable
import app.theme.StellaTheme

/**
 * Passes content straight to StellaTheme, keeping this name callable from this package.
 */
@Composable
fun StellaCompatibilityTheme(
    content: @Composable () -> Unit,
) {
    StellaTheme(content = content)
}
