package ui.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * MessageBox under the name its screens use: a text and an optional title in the given style,
 * optionally with a close button and with a button that calls onButtonClick.
 */
@Composable
fun MessageBoxContent(
    style: MessageBoxStyle,
    modifier: Modifier = Modifier,
    text: CharSequence? = null,
    title: String? = null,
    hasCloseButton: Boolean = false,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
) = MessageBox(
    style = style,
    modifier = modifier,
    text = text,
    title = title,
    hasCloseButton = hasCloseButton,
    buttonText = buttonText,
    onAction = onButtonClick,
)
