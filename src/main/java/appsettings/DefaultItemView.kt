/*
 * Renders an AppSettingsDefaultItem as a plain settings row whose title and colour come from the
 * item's resources, and passes the item's action to the caller on click.
 */
package appsettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.settings.items.AppSettingsDefaultItem
import app.settings.items.SettingsAction
import app.theme.Theme
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding

@Composable
fun DefaultItemView(item: AppSettingsDefaultItem, onActionHandler: (SettingsAction) -> Unit) {
    // groupPosition goes to both the padding modifier and the row, so spacing and group styling
    // follow the same position.
    ListItem(
        modifier = Modifier.groupListItemPadding(vertical = Theme.dimens.contentPadding, groupPosition = item.groupPosition),
        headlineText = stringResource(item.title),
        groupPosition = item.groupPosition,
        headlineStyle = Theme.typography.defaultItemTitle,
        headlineColor = colorResource(item.color),
        onClick = { onActionHandler(item.action) }
    )
}
