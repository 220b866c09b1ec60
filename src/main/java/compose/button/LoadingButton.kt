/*
 * Draws a fixed medium primary button whose plain text label is drawn by DefaultButtonContent.
 */
package compose.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.button.CoreButton
import ui.button.DefaultButtonContent

@Composable
fun LoadingButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  isLoading: Boolean = false,
) {
  // Passes enabled as false while isLoading is true, whatever enabled says.
  CoreButton(
    onClick = onClick,
    size = ButtonSizes.medium,
    color = ButtonColors.primary,
    modifier = modifier,
    enabled = enabled && !isLoading,
    loading = isLoading,
  ) {
    DefaultButtonContent(
      text = text,
      textStyle = ButtonSizes.medium.textStyle,
    )
  }
}
