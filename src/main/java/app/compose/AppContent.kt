package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.theme.Theme

/**
 * Sets the view's content inside the app theme.
 */
fun ComposeView.setAppContent(content: @Composable () -> Unit) = setContent {
    Theme(content = content)
}
