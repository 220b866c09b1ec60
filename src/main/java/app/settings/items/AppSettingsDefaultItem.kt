/*
 * Settings row pairing a colour resource and title with its action and group position.
 */
package app.settings.items

import androidx.annotation.ColorRes
import compose.Keep2
import ui.listitem.GroupPosition

@Keep2
data class AppSettingsDefaultItem(
  @ColorRes val color: Int,
  val title: Int,
  override val action: SettingsAction,
  val groupPosition: GroupPosition,
) : AppSettingsItem
