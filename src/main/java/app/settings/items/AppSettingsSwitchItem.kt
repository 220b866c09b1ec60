/*
 * Toggle row whose subtitle, checked, loading and enabled are vars, changeable in place yet still
 * counted in data-class equality.
 */
package app.settings.items

import compose.Keep2
import ui.listitem.GroupPosition

@Keep2
data class AppSettingsSwitchItem(
  val title: Int,
  override val action: SettingsAction,
  val groupPosition: GroupPosition,
  var subtitle: Int? = null,
  var checked: Boolean,
  var loading: Boolean = false,
  var enabled: Boolean = true,
) : AppSettingsItem
