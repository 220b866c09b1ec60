/*
 * Draws a list of BottomSheetListItem values as tappable rows with dividers between them.
 * BottomSheetList walks the items in order and hands each one to the private row composable. Each
 * row lays out an optional leading icon, a one-line label that takes the leftover width, and an
 * optional trailing external-link icon. The item's type sets the colour of both the leading icon
 * and the label.
 */
package bottomsheet2

import androidx.compose.ui.text.style.TextOverflow as v_2
import androidx.compose.ui.Alignment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.platform.testTag
import app.res.values.DrawableRes
import bottomsheet2.BottomSheetListItem.ItemType
import ui2.Theme

/**
 * List content for bottom sheet components.
 *
 * Displays a vertical list of tappable items with optional icons, labels, and dividers.
 * Use with [BottomSheetHeader] to build bottom sheet layouts.
 *
 * @param items List of [BottomSheetListItem] to display
 *
 * @see BottomSheetHeader
 * @see BottomSheetListItem
 */
@Composable
fun BottomSheetList(items: List<BottomSheetListItem>) {
    items.forEachIndexed { index, item ->
        BottomSheetListItemView(item)

        // A divider is drawn only between neighbours, never after the last row. Three items give
        // dividers after indexes 0 and 1 only, and an empty list draws nothing.
        if (index < items.size - 1) {
            HorizontalDivider(
                color = Theme.colors.divider,
            )
        }
    }
}

@Composable
private fun BottomSheetListItemView(item: BottomSheetListItem) {
    // The whole row is the tap target, and each tap calls the item's action.
    Row(
        modifier = Modifier
            .testTag(tag = "BottomSheetList_item_row")
            .clickable(onClick = { item.action() }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When prefixIconRes is null, the row starts directly with the label.
        if (item.prefixIconRes != null) {
            Icon(
                painter = androidx.compose.ui.res.painterResource(id = item.prefixIconRes),
                contentDescription = null,
                modifier = Modifier
                    .testTag(tag = "BottomSheetList_item_icon")
                    .padding(
                        start = Theme.dimens.defaultSpacing,
                    ),
                tint = when (item.type) {
                    // Matches the label colour below. Because this when is an exhaustive
                    // expression, adding an ItemType fails to compile until both mappings handle
                    // it.
                    ItemType.DEFAULT -> Theme.colors.contentDefault
                    ItemType.DESTRUCTIVE -> Theme.colors.contentDestructive
                }
            )
        }

        // A non-null labelString wins. Otherwise label is loaded as a string resource, and
        // requireNotNull throws if both are null. Weight 1f gives the text the space the icons
        // leave, and long labels end in an ellipsis.
        Text(
            modifier = Modifier
                .testTag(tag = "BottomSheetList_item_title")
                .padding(Theme.dimens.defaultSpacing)
                .weight(weight = 1f, fill = true),
            text = item.labelString ?: androidx.compose.ui.res.stringResource(id = requireNotNull(item.label)),
            style = Theme.typography.body,
            color = when (item.type) {
                ItemType.DEFAULT -> Theme.colors.contentDefault
                ItemType.DESTRUCTIVE -> Theme.colors.contentDestructive
            },
            overflow = v_2.Ellipsis,
            maxLines = 1,
        )

        // This icon does not depend on prefixIconRes, so a row can show both icons.
        if (item.showLinkIcon) {
            Icon(
                painter = androidx.compose.ui.res.painterResource(id = DrawableRes.external_link),
                contentDescription = null,
                modifier = Modifier
                    .testTag(tag = "BottomSheetList_item_icon")
                    .padding(
                        end = Theme.dimens.defaultSpacing,
                    ),
                tint = Theme.colors.iconTint
            )
        }
    }
}
