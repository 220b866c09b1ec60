package ui2

import androidx.compose.runtime.Composable
import app.theme.Theme

/**
 * Passes content straight to the app.theme Theme, keeping this name callable from this package.
 */
@Composable
fun StellaCompatibilityTheme(
    content: @Composable () -> Unit,
) {
    Theme(content = content)
}
