package recipient

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes
import resources.Icons

/**
 * The title lambda is created once here and shared by every caller.
 */
object RecipientScreenSingletons {
    // Composable lambda shown as the top bar title of the recipient screen
    val topBarTitle: @Composable () -> Unit = {
        topBarTitleRes(Icons.recipientTitleIcon)
    }
}
