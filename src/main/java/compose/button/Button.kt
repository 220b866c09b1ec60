/*
 * Draws a configurable text button: CoreButton gets the size, color, click handler and enabled
 * state, and DefaultButtonContent draws the label and optional icons in its content slot.
 */
package compose.button

import androidx.compose.ui.text.style.TextAlign as j_2
import androidx.compose.ui.text.style.TextOverflow as v_2
import androidx.compose.ui.graphics.painter.Painter as d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.button.CoreButton
import ui.button.DefaultButtonContent

@Composable
fun Button(
  text: String,
  size: ButtonSizes,
  color: ButtonColors,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  fillWidth: Boolean = true,
  maxLines: Int = 1,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  alignment: v_2 = v_2.Ellipsis,
  textDecoration: j_2? = null,
  leadingIcon: d_2? = null,
  trailingIcon: d_2? = null,
) {
  // While isLoading is true, enabled is passed as false, so enabled true with isLoading true gives
  // false.
  CoreButton(
    onClick = onClick,
    size = size,
    color = color,
    modifier = modifier,
    fillWidth = fillWidth,
    enabled = enabled && !isLoading,
    loading = isLoading,
  ) {
    // The text style comes from size, alignment is forwarded as overflow and textDecoration as
    // textAlign.
    DefaultButtonContent(
      text = text,
      textStyle = size.textStyle,
      maxLines = maxLines,
      overflow = alignment,
      textAlign = textDecoration,
      leadingIcon = leadingIcon,
      trailingIcon = trailingIcon,
    )
  }
}
