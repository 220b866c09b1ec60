package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import ui.listitem.GroupPosition
import ui.listitem.ListItemCardWrapper
import ui.listitem.listItemPadding

/**
 * One row of a group of the instrument details: a card shaped by [groupPosition], its [content] spread from the start
 * to the end edge.
 */
@Composable
fun GroupedItemContainer(
    groupPosition: GroupPosition,
    content: @Composable RowScope.() -> Unit,
) = ListItemCardWrapper(
    modifier = Modifier.listItemPadding(Theme.dimens.spacingA0, groupPosition = groupPosition),
    groupPosition = groupPosition,
) { modifier ->
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, content = content)
}
