package listitem

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ui.listitem.GroupPosition
import ui.listitem.listItemPadding

/**
 * A list row's padding: startEnd on both sides, topBottom above and below, with the group's inner
 * edges spaced as the list item padding of the UI library spaces them.
 */
fun Modifier.paddingItemTopBottom(
    startEnd: Dp,
    topBottom: Dp,
    groupPosition: GroupPosition,
): Modifier = listItemPadding(horizontal = startEnd, vertical = topBottom, groupPosition = groupPosition)
