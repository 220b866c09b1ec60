package app.settings.items

import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/**
 * [AppSettingsNavigationItem] represents a navigation item in the settings list.
 *
 * @param title The text string to use as a label.
 * @param action The action this item triggers.
 * @param groupPosition An indication of the position of the item in list of grouped items.
 */
@Keep2
data class AppSettingsNavigationItem(
  val title: Int,
  override val action: SettingsAction,
  override val groupPosition: GroupPosition,
) : AppSettingsItem, PositionedCopyable<AppSettingsNavigationItem> {
  /**
   * Meets PositionedCopyable by calling the generated data-class copy. Only groupPosition changes,
   * and title and action are kept.
   */
  override fun copy(position: GroupPosition): AppSettingsNavigationItem = copy(groupPosition = position)
}
