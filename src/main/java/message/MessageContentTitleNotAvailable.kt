/*
 * Lays out a message without a title: the body text and the optional close button share one
 * full-width row, using the same padding, body style and tint color as the titled layout.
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
import app.theme.Theme

@Composable
fun MessageContentTitleNotAvailable(
    message: CharSequence?,
    showClose: Boolean,
    color: Color,
    action: (() -> Unit)?
) {
  Row(modifier = Modifier.fillMaxWidth()) {
    // The weighted body fills the width left by the close button; a null message emits no text,
    // leaving the button alone at the row's start.
    when (message) {
      is AnnotatedString ->
          Text(
              message,
              modifier =
                  Modifier.weight(1F)
                      .padding(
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
                  Modifier.weight(1F)
                      .padding(
                          top = Theme.dimens.spacingSmall,
                          end = Theme.dimens.spacingMedium,
                      ),
              style = Theme.typography.body,
              color = color,
          )
    }
    // Without the button, the body's weight lets it span the whole row.
    if (showClose) {
      MessageCloseButton(color = color, action = action)
    }
  }
}
