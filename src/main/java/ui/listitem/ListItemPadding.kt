package ui.listitem

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Dimens

/**
 * Учитывает позицию в группе и добавляет соответствующие отступы
 *
 * @param top символьный размер отступа сверху
 * @param bottom символьный размер отступа снизу
 * @param start символьный размер отступа слева
 * @param end символьный размер отступа справа
 * @param groupPosition поизиция в группе
 */
fun Modifier.listItemPadding(
    top: Dp = 0.dp,
    bottom: Dp = 0.dp,
    start: Dp = 0.dp,
    end: Dp = 0.dp,
    groupPosition: GroupPosition,
) = this.then(
    when (groupPosition) {
        // Group-inner edges use groupSpacing instead of the caller's value. Between neighbours the
        // two paddings add up: with groupSpacing 2dp, FIRST bottom plus MIDDLE top gives 4dp. The
        // caller's top and bottom apply only on the group's outer edges.
        GroupPosition.FIRST -> Modifier.padding(start = start, top = top, end = end, bottom = Dimens.groupSpacing)
        GroupPosition.MIDDLE -> Modifier.padding(start = start, top = Dimens.groupSpacing, end = end, bottom = Dimens.groupSpacing)
        GroupPosition.LAST -> Modifier.padding(start = start, top = Dimens.groupSpacing, end = end, bottom = bottom)
        // ONLY and NONE keep all four caller values.
        GroupPosition.ONLY -> Modifier.padding(start = start, top = top, end = end, bottom = bottom)
        GroupPosition.NONE -> Modifier.padding(start = start, top = top, end = end, bottom = bottom)
    },
)

/**
 * vertical becomes both top and bottom and horizontal both start and end, before groupSpacing
 * replaces the inner edges.
 */
fun Modifier.listItemPadding(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp,
    groupPosition: GroupPosition,
) = listItemPadding(top = vertical, bottom = vertical, start = horizontal, end = horizontal, groupPosition = groupPosition)

/**
 * all sets every edge; inner edges are still replaced by groupSpacing.
 */
fun Modifier.listItemPadding(
    all: Dp = 0.dp,
    groupPosition: GroupPosition,
) = listItemPadding(top = all, bottom = all, start = all, end = all, groupPosition = groupPosition)

/**
 * The horizontal and vertical form of listItemPadding under the name its callers use.
 */
fun Modifier.listItemPaddingSymmetric(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp,
    groupPosition: GroupPosition,
) = listItemPadding(horizontal = horizontal, vertical = vertical, groupPosition = groupPosition)

/**
 * The all-edges form of listItemPadding under the name its callers use.
 */
fun Modifier.listItemPaddingAll(
    all: Dp = 0.dp,
    groupPosition: GroupPosition,
) = listItemPadding(all = all, groupPosition = groupPosition)

/**
 * listItemPadding with top and bottom only; the first value given without a name is the top.
 */
fun Modifier.groupListItemPadding(
    top: Dp = 0.dp,
    bottom: Dp = 0.dp,
    groupPosition: GroupPosition,
) = listItemPadding(top = top, bottom = bottom, groupPosition = groupPosition)

/**
 * vertical becomes both top and bottom.
 */
fun Modifier.groupListItemPadding(
    groupPosition: GroupPosition,
    vertical: Dp,
) = listItemPadding(top = vertical, bottom = vertical, groupPosition = groupPosition)
