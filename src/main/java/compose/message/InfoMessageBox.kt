/*
 * Wraps MessageBox with the info icon and info colors, forwarding every optional argument
 * unchanged.
 */
package compose.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.res.values.DrawableRes

/**
 * Message box that shows an information message using the info colors.
 */
@Composable
fun InfoMessageBox(modifier: Modifier = Modifier,
                   title: String? = null,
                   message: String? = null,
                   buttonText: String? = null,
                   onButtonClick: (() -> Unit)? = null) {
    // Same call shape as ErrorMessageBox; only the icon and color set differ.
    MessageBox(
        icon = painterResource(DrawableRes.ic_message_info),
        modifier = modifier,
        title = title,
        text = message,
        buttonText = buttonText,
        onButtonClick = onButtonClick,
        colors = MessageBoxDefaults.infoMessageBoxColors
    )
}
