/*
 * Wraps MessageBox with the error icon, forwarding every optional argument unchanged.
 */
package compose.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.res.values.DrawableRes

/**
 * Message box that shows an error message using the error colors.
 */
@Composable
fun ErrorMessageBox(modifier: Modifier = Modifier,
                    title: String? = null,
                    message: String? = null,
                    buttonText: String? = null,
                    onButtonClick: (() -> Unit)? = null) {
    // Passes no buttonColors, unlike AlertMessageBox, so its button takes whatever MessageBox uses
    // when none are given.
    MessageBox(
        icon = painterResource(DrawableRes.ic_message_error),
        modifier = modifier,
        title = title,
        text = message,
        buttonText = buttonText,
        onButtonClick = onButtonClick,
        colors = MessageBoxDefaults.errorMessageBoxColors
    )
}
