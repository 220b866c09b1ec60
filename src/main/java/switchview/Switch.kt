/*
 * Draws a Material 3 switch driven by a three-valued SwitchStyle instead of a Boolean. The style,
 * which defaults to switchState, decides both the checked flag and the thumb icon. Each of the
 * sixteen SwitchColors fields is copied into the Material colors. The function holds no state:
 * onCheckedChange only reports a toggle, and the caller must pass the new style back in.
 */
package switchview

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import switchview.SwitchStyle.Companion.getIcon
import app.theme.Theme

@Composable
fun Switch(
  modifier: Modifier = Modifier,
  switchState: SwitchStyle = SwitchStyle.OFF,
  onCheckedChange: ((Boolean) -> Unit)? = null,
  enabled: Boolean = true,
  colors: SwitchColors = SwitchColors.colors(),
  @DrawableRes
  iconOn: Int? = null,
  @DrawableRes
  iconOff: Int? = null,
  style: SwitchStyle = switchState,
) {
  // MIXED draws as checked, so it takes the checked colors and only its icon tells it apart from
  // ON.
  val checked = when (style) {
    SwitchStyle.ON, SwitchStyle.MIXED -> true
    SwitchStyle.OFF -> false
  }
  
  // Fully qualified because an unqualified Switch in this package would resolve to this function
  // and recurse.
  androidx.compose.material3.Switch(
    modifier = modifier,
    checked = checked,
    onCheckedChange = onCheckedChange,
    thumbContent = {
      val icon = when (style) {
        SwitchStyle.ON -> iconOn ?: style.getIcon()?.drawableId
        // getIcon returns null for OFF, so without iconOff the unchecked thumb shows no icon.
        SwitchStyle.OFF -> iconOff ?: style.getIcon()?.drawableId
        // iconOn and iconOff are ignored here, and MIXED always uses its own default icon.
        SwitchStyle.MIXED -> style.getIcon()?.drawableId
      }
      
      if (icon != null) {
        // No content description is given, so the icon is decorative, and the theme padding insets
        // it inside the thumb.
        Icon(
          painterResource(icon),
          null,
          modifier = Modifier
            .padding(Theme.dimens.iconSizeThumbSwitch)
        )
      }
    },
    enabled = enabled,
    colors = SwitchDefaults.colors(
      // Colors when checked
      checkedThumbColor = colors.checkedThumbColor,
      checkedTrackColor = colors.checkedTrackColor,
      checkedBorderColor = colors.checkedBorderColor,
      checkedIconColor = colors.checkedIconColor,
      // Colors when unchecked
      uncheckedThumbColor = colors.uncheckedThumbColor,
      uncheckedTrackColor = colors.uncheckedTrackColor,
      uncheckedBorderColor = colors.uncheckedBorderColor,
      uncheckedIconColor = colors.uncheckedIconColor,
      // Colors when disabled but checked
      disabledCheckedThumbColor = colors.disabledCheckedThumbColor,
      disabledCheckedTrackColor = colors.disabledCheckedTrackColor,
      disabledCheckedBorderColor = colors.disabledCheckedBorderColor,
      disabledCheckedIconColor = colors.disabledCheckedIconColor,
      // Colors when disabled but unchecked
      disabledUncheckedThumbColor = colors.disabledUncheckedThumbColor,
      disabledUncheckedTrackColor = colors.disabledUncheckedTrackColor,
      disabledUncheckedBorderColor = colors.disabledUncheckedBorderColor,
      disabledUncheckedIconColor = colors.disabledUncheckedIconColor,
    )
  )
}
