/*
 * Renders one settings row with a switch. The title and optional subtitle become the list item's
 * text, and the trailing slot shows either a progress spinner or the switch. A switch change goes
 * through onSwitchChanged and toAction, which build the action sent to onActionHandler.
 */
package appsettings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.loading3.CustomCircularProgressBar as CircularLoadingView
import app.settings.items.AppSettingsSwitchItem
import app.settings.items.SettingsAction
import app.theme.Theme
import strings.StringResolver
import switchview.Switch
import switchview.SwitchStyle
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding

@Composable
public fun AppSettingsSwitchView(item: AppSettingsSwitchItem,
    onActionHandler: (action: SettingsAction) -> Unit): Unit {
  val modifier = Modifier.groupListItemPadding(top = Theme.dimens.listItemTopPadding,
      groupPosition = item.groupPosition)
  val headline = StringResolver.resolve(item.title)
  val subtitle = item.subtitle?.let { StringResolver.resolve(it) }
  ListItem(modifier = modifier, headlineText = headline, supportingText = subtitle, groupPosition =
      item.groupPosition, enabled = item.enabled, trailingContent = {
        SwitchItemContentRight(item, onActionHandler)
      })
}

@Composable
private fun SwitchItemContentRight(item: AppSettingsSwitchItem,
    onActionHandler: (action: SettingsAction) -> Unit): Unit {
  // With a subtitle, the switch is pushed down by top padding; without one, it is lifted by bottom
  // padding.
  val modifier = if (item.subtitle != null) {
    Modifier.padding(top = Theme.dimens.switchTopPadding)
  } else {
    Modifier.padding(bottom = Theme.dimens.switchBottomPadding)
  }

  Box(modifier = modifier, contentAlignment = Alignment.CenterEnd, content = {
    if (item.loading) {
      // While loading, the spinner replaces the switch, so the row cannot send a toggle action
      // until loading ends.
      CircularLoadingView()
    } else {
      val style = SwitchStyle.Companion.fromChecked(item.checked)
      Switch(style = style, onCheckedChange = { checked -> onSwitchChanged(onActionHandler,
          item, checked) })
    }
  })
}

private fun onSwitchChanged(onActionHandler: (action: SettingsAction) -> Unit,
    item: AppSettingsSwitchItem, checked: Boolean): Unit {
  onActionHandler.invoke(toAction(item, checked))
}

// Toggle actions get the new switch state; any other action is passed on unchanged.
private fun toAction(item: AppSettingsSwitchItem, checked: Boolean): SettingsAction {
  val action = item.action
  return when {
    // copy(checked) sets the first constructor value, so for visa notifications a change to off
    // sends VisaNotifications with false.
    action is SettingsAction.VisaNotifications -> action.copy(checked)
    action is SettingsAction.AccountNotifications -> action.copy(checked)
    else -> action
  }
}
