/*
 * Renders an AppSettingsNavigationItem as a grouped list row with an icon, and forwards the item's
 * action to the handler on click.
 */
package appsettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.settings.items.AppSettingsNavigationItem
import app.settings.items.SettingsAction
import app.theme.Theme
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding

@Composable
fun NavigationView(item: AppSettingsNavigationItem, onActionHandler: (SettingsAction) -> Unit) {
    // Unlike DefaultItemView, this row sets hasIcon and uses the navigation title style with no
    // custom headline colour.
    ListItem(
        modifier = Modifier.groupListItemPadding(vertical = Theme.dimens.contentPadding, groupPosition = item.groupPosition),
        headlineText = stringResource(item.title),
        groupPosition = item.groupPosition,
        headlineStyle = Theme.typography.navigationItemTitle,
        hasIcon = true,
        onClick = { onActionHandler(item.action) }
    )
}
