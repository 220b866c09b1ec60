/*
 * Holds the text style, height and corner radius a button is drawn with; instances come only from
 * the companion getters, which read these values from Theme.
 */
package compose.button

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import ui2.Theme
import androidx.compose.ui.text.TextStyle

@Immutable
data class ButtonSizes private constructor(
  val textStyle: TextStyle,
  val height: Dp,
  val cornerRadius: Dp,
) {

  companion object {

    /**
     * Each read builds a new instance from the current Theme, and the composable getter can be
     * read only from composable code.
     */
    val medium: ButtonSizes
      @Composable
      get() = ButtonSizes(
        textStyle = Theme.typography.buttonMedium,
        height = Theme.dimens.buttonHeightMedium,
        cornerRadius = Theme.dimens.buttonCornerRadius
      )

    val small: ButtonSizes
      @Composable
      get() = ButtonSizes(
          textStyle = Theme.typography.buttonSmall,
          height = Theme.dimens.buttonHeightSmall,
          cornerRadius = Theme.dimens.buttonCornerRadius
      )
  }
}
