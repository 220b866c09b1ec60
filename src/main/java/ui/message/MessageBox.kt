package ui.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.annotation.DrawableRes as v_2
import message.CoreMessageBox
import message.MessageBoxButtonColors

/**
 * The icon defaults to the style's own icon, so changing the style changes the icon unless one is
 * passed.
 */
@Composable
fun MessageBox(
    style: MessageBoxStyle,
    modifier: Modifier = Modifier,
    text: CharSequence? = null,
    title: String? = null,
    @v_2 icon: Int? = style.getIcon(),
    hasCloseButton: Boolean = false,
    subtitle: String? = null,
    onDismiss: (() -> Unit)? = null,
    isCancelable: Boolean = false,
    isVisible: Boolean = true,
    onAction: (() -> Unit)? = null
) {
    // Any style other than success, warning or error falls back to the info button colours.
    val buttonColors = when (style) {
        MessageBoxStyle.getSuccess() -> MessageBoxButtonColors.getSuccessColors()
        MessageBoxStyle.getWarning() -> MessageBoxButtonColors.getWarningColors()
        MessageBoxStyle.getError() -> MessageBoxButtonColors.getErrorColors()
        else -> MessageBoxButtonColors.getInfoColors()
    }

    CoreMessageBox.drawMessageBox(
        text = text,
        icon = icon,
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        onDismiss = onDismiss,
        style = style,
        hasCloseButton = hasCloseButton,
        buttonColors = buttonColors,
        isCancelable = isCancelable,
        isVisible = isVisible,
        onAction = onAction
    )
}
