package ui.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * MessageBox under the name its screens use: a text and an optional title in the given style.
 */
@Composable
fun MessageBoxContent(
    style: MessageBoxStyle,
    modifier: Modifier = Modifier,
    text: CharSequence? = null,
    title: String? = null,
) = MessageBox(style = style, modifier = modifier, text = text, title = title)
