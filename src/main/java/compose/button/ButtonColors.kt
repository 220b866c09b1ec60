/*
 * Bundles the seven colors a button needs for its normal, disabled, pressed and hovered states
 * into one immutable value, plus named presets built from the app theme. Each preset is a
 * composable getter that reads Theme.colors, so it can only be read during composition and returns
 * a new instance from the current theme on every access.
 */
package compose.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import ui2.Theme

/**
 * Marked immutable so Compose may skip recomposing a button that receives an equal instance;
 * data-class equality compares all seven colors. Only the background has a hovered variant; there
 * is no hovered content color.
 */
@Immutable
data class ButtonColors(
  val backgroundColor: Color,

  val contentColor: Color,

  val disabledBackgroundColor: Color,

  val disabledContentColor: Color,

  val pressedBackgroundColor: Color,

  val pressedContentColor: Color,

  val hoveredBackgroundColor: Color,
) {

  companion object {

    /**
     * Primary uses buttonDisabled as its disabled background and keeps buttonPrimaryContent as the
     * content color in every state, while the other presets use buttonDisabled as the disabled
     * content color.
     */
    val primary: ButtonColors
      @Composable get() = ButtonColors(
        backgroundColor = Theme.colors.buttonPrimaryBackground,
        contentColor = Theme.colors.buttonPrimaryContent,
        disabledBackgroundColor = Theme.colors.buttonDisabled,
        disabledContentColor = Theme.colors.buttonPrimaryContent,
        pressedBackgroundColor = Theme.colors.buttonPrimaryPressed,
        pressedContentColor = Theme.colors.buttonPrimaryContent,
        hoveredBackgroundColor = Theme.colors.buttonPrimaryHovered,
      )

    val secondary: ButtonColors
      @Composable get() = ButtonColors(
        backgroundColor = Theme.colors.buttonSecondaryBackground,
        contentColor = Theme.colors.buttonSecondaryContent,
        disabledBackgroundColor = Theme.colors.buttonDisabledBackground,
        disabledContentColor = Theme.colors.buttonDisabled,
        pressedBackgroundColor = Theme.colors.buttonSecondaryPressed,
        pressedContentColor = Theme.colors.buttonSecondaryPressedContent,
        hoveredBackgroundColor = Theme.colors.buttonSecondaryHovered,
      )

    /**
     * Transparent at rest, but the disabled state uses the filled buttonDisabledBackground, so
     * disabling this button adds a fill.
     */
    val destructiveSecondary: ButtonColors
      @Composable get() = ButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = Theme.colors.buttonDestructiveContent,
        disabledBackgroundColor = Theme.colors.buttonDisabledBackground,
        disabledContentColor = Theme.colors.buttonDisabled,
        pressedBackgroundColor = Theme.colors.buttonDestructivePressed,
        pressedContentColor = Theme.colors.buttonDestructivePressedContent,
        hoveredBackgroundColor = Theme.colors.buttonDestructiveHovered,
      )

    val tertiary: ButtonColors
      @Composable get() = ButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = Theme.colors.buttonSecondaryContent,
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = Theme.colors.buttonDisabled,
        pressedBackgroundColor = Theme.colors.buttonTertiaryPressed,
        pressedContentColor = Theme.colors.buttonSecondaryPressedContent,
        hoveredBackgroundColor = Theme.colors.buttonTertiaryHovered,
      )

    /**
     * Matches tertiary except for its resting content color and its pressed and hovered
     * backgrounds, which come from the secondary palette.
     */
    val subtle: ButtonColors
      @Composable get() = ButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = Theme.colors.buttonSubtleContent,
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = Theme.colors.buttonDisabled,
        pressedBackgroundColor = Theme.colors.buttonSecondaryPressed,
        pressedContentColor = Theme.colors.buttonSecondaryPressedContent,
        hoveredBackgroundColor = Theme.colors.buttonSecondaryHovered,
      )
  }
}
