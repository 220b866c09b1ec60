package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.theme.Theme
import ui2.AppTheme

/**
 * Sets the view's content inside the app theme, with the colours and dimensions that ui2 screens read.
 */
fun ComposeView.setAppContent(content: @Composable () -> Unit) = setContent {
    Theme { AppTheme(content = content) }
}
