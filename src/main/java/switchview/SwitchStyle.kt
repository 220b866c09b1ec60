/*
 * Three switch states, with a mapping from a Boolean and a default thumb icon for each state; the
 * three factory functions share one mapping and never yield MIXED.
 */
package switchview

import app.theme.Icon
import app.theme.Icons
import app.theme.iconFourteen
import app.theme.iconTwelve

enum class SwitchStyle {
  ON, OFF, MIXED;

  companion object {
    fun from(checked: Boolean): SwitchStyle = fromBoolean(checked)

    fun fromChecked(checked: Boolean): SwitchStyle = fromBoolean(checked)

    fun fromBoolean(checked: Boolean): SwitchStyle {
      return if (checked) {
        ON
      } else {
        OFF
      }
    }

    /**
     * OFF has no default icon.
     */
    fun SwitchStyle.getIcon(): Icon.DrawableRes? {
      return when (this) {
        ON -> Icons.iconTwelve()
        OFF -> null
        MIXED -> Icons.iconFourteen()
      }
    }
  }
}
