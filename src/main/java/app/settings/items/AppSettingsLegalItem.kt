/*
 * Legal settings row: title, action and group position plus a string resource holding linkable
 * text.
 */
package app.settings.items

import androidx.annotation.StringRes
import compose.Keep2
import ui.listitem.GroupPosition

@Keep2
data class AppSettingsLegalItem(
  val title: Int,
  override val action: SettingsAction,
  val groupPosition: GroupPosition,
  @StringRes val linkableText: Int,
) : AppSettingsItem
