/*
 * Draws a medium primary button with a text label and optional leading and trailing icons, handing
 * drawing and clicks to CoreButton.
 */
package compose.button

import androidx.compose.ui.graphics.painter.Painter as d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.button.CoreButton
import ui.button.DefaultButtonContent

@Composable
fun MediumPrimaryButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  leadingIcon: d_2? = null,
  trailingIcon: d_2? = null,
) {
  // Unlike LoadingButton, enabled is passed unchanged and no loading value is given.
  CoreButton(
    onClick = onClick,
    size = ButtonSizes.medium,
    color = ButtonColors.primary,
    modifier = modifier,
    enabled = enabled,
  ) {
    DefaultButtonContent(
      text = text,
      textStyle = ButtonSizes.medium.textStyle,
      leadingIcon = leadingIcon,
      trailingIcon = trailingIcon,
    )
  }
}
