/*
 * Lays out a message with a title: a full-width row holding the title and, if asked, the close
 * button, followed by the body text. One color tints the title, the body and the close icon alike.
 */
package message

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Theme

/**
 * Only String and AnnotatedString bodies are drawn; a null message leaves just the title row.
 */
@Composable
fun MessageContentTitleAvailable(
    title: String,
    message: CharSequence?,
    showClose: Boolean,
    color: Color,
    action: (() -> Unit)?
) {
  Row(modifier = Modifier.fillMaxWidth()) {
    // Weight 1 gives the title all the width the close button leaves, so the button stays at the
    // row's end; long titles stop at two lines with an ellipsis.
    Text(
        title,
        modifier =
            Modifier.weight(1F)
                .padding(
                    top = Theme.dimens.spacingSmall,
                    end = Theme.dimens.spacingMedium,
                ),
        style = Theme.typography.title,
        color = color,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis)
    if (showClose) {
      MessageCloseButton(color = color, action = action)
    }
  }
  // The message body is emitted below the title row.
  when (message) {
    is AnnotatedString ->
        Text(
            message,
            modifier =
                Modifier.padding(
                    top = Theme.dimens.spacingSmall,
                    end = Theme.dimens.spacingMedium,
                ),
            style = Theme.typography.body,
            color = color,
        )
    is String ->
        Text(
            message,
            modifier =
                Modifier.padding(
                    top = Theme.dimens.spacingSmall,
                    end = Theme.dimens.spacingMedium,
                ),
            style = Theme.typography.body,
            color = color,
        )
  }
}
