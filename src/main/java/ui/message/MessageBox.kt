/*
 * Draws a message box by picking button colours from the style and passing everything else on to
 * CoreMessageBox. The icon defaults to the style's own icon unless the caller gives one.
 */
package ui.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.annotation.DrawableRes as v_2
import message.CoreMessageBox
import message.MessageBoxButtonColors

/**
 * onAction is handed to the core box as its close callback, separate from onDismiss.
 */
@Composable
fun MessageBox(
    style: MessageBoxStyle,
    modifier: Modifier = Modifier,
    text: CharSequence? = null,
    title: String? = null,
    @v_2 icon: Int? = style.icon,
    hasCloseButton: Boolean = false,
    subtitle: String? = null,
    buttonText: String? = null,
    onDismiss: (() -> Unit)? = null,
    isCancelable: Boolean = false,
    isVisible: Boolean = true,
    onAction: (() -> Unit)? = null
) {
    // Success, warning and error get matching colours; any other style falls back to info colours.
    val buttonColors = when (style) {
        MessageBoxStyle.success -> MessageBoxButtonColors.success
        MessageBoxStyle.warning -> MessageBoxButtonColors.warning
        MessageBoxStyle.error -> MessageBoxButtonColors.error
        else -> MessageBoxButtonColors.info
    }

    // subtitle and isCancelable have no place in the box drawn here.
    CoreMessageBox(
        text = text,
        iconRes = icon,
        modifier = modifier,
        title = title,
        buttonText = buttonText,
        onClose = onAction,
        style = style,
        buttonStateColors = buttonColors,
        hasCloseButton = hasCloseButton,
        isVisible = isVisible,
        onDismiss = onDismiss
    )
}
