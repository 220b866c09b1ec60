/*
 * Shows an alert as a MessageBox with the alert icon and error colors. It differs from
 * ErrorMessageBox only in its icon and in passing destructive secondary button colors. Every
 * argument is optional and forwarded unchanged.
 */
package compose.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.res.values.DrawableRes
import compose.button.ButtonColors

@Composable
fun AlertMessageBox(modifier: Modifier = Modifier,
                    title: String? = null,
                    message: String? = null,
                    buttonText: String? = null,
                    onButtonClick: (() -> Unit)? = null) {

    MessageBox(
        icon = painterResource(DrawableRes.ic_message_alert),
        modifier = modifier,
        title = title,
        text = message,
        buttonText = buttonText,
        buttonColors = ButtonColors.destructiveSecondary,
        onButtonClick = onButtonClick,
        colors = MessageBoxDefaults.errorMessageBoxColors   // same as error
    )
}
