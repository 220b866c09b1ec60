package switchview

import theme.IconRegistry
import app.theme.Icons
import theme.iconFourteen
import theme.iconTwelve

enum class SwitchStyle {
  ON, OFF, MIXED;

  companion object {
    /**
     * This never yields MIXED; that state must be passed explicitly.
     */
    fun fromBoolean(checked: Boolean): SwitchStyle {
      return if (checked) {
        ON
      } else {
        OFF
      }
    }

    /**
     * OFF has no default icon, so an OFF switch shows none unless the caller supplies one.
     */
    fun SwitchStyle.getIcon(): Icons.Drawable? {
      return when (this) {
        ON -> IconRegistry.iconTwelve
        OFF -> null
        MIXED -> IconRegistry.iconFourteen
      }
    }
  }
}
