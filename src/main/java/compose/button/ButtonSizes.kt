package compose.button

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.t0_2
import ui2.Theme
import androidx.compose.ui.text.TextStyle

/**
 * The constructor is private, so medium and small are the only ways to get an instance.
 */
@t0_2
data class ButtonSizes private constructor(
  val textStyle: TextStyle,
  val height: Dp,
  val cornerRadius: Dp,
) {

  companion object {

    /**
     * Rebuilt from the current Theme on every read, hence the composable getters.
     */
    val medium: ButtonSizes
      @Composable
      get() = ButtonSizes(
        textStyle = Theme.getTypography().buttonMedium(),
        height = Theme.getDimens().buttonHeightMedium(),
        cornerRadius = Theme.getDimens().buttonCornerRadius()
      )

    val small: ButtonSizes
      @Composable
      get() = ButtonSizes(
          textStyle = Theme.getTypography().buttonSmall(),
          height = Theme.getDimens().buttonHeightSmall(),
          cornerRadius = Theme.getDimens().buttonCornerRadius()
      )
  }
}
