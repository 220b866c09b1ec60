/*
 * Draws the list row for one postbox entry. Provider picks the row from the item's concrete type.
 * A PostboxAppItemModel gets a title, a date and a checkbox that animates in and out. A
 * PostboxPlaceholder gets a fixed web entry built from string resources. Taps on either row become
 * OpenSourceEvent values passed to onActionHandler. No state is kept here, so checked, highlighted
 * and group position all come from the item.
 */
package app.postbox.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import checkbox.Checkbox
import opensource.event.OpenSourceEvent
import postbox.PostboxAppItemModel
import postbox.PostboxItem
import postbox.PostboxPlaceholder
import resources.R
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.listItemPaddingAll

object PostboxItemProvider {

    @Composable
    private fun PostboxItemView(
        item: PostboxAppItemModel,
        showCheckbox: Boolean,
        onActionHandler: (OpenSourceEvent) -> Unit
    ) {
        // groupPosition sets both the padding and the grouping passed to ListItem, so neighbouring
        // rows line up as one group. A highlighted item gets a bold headline.
        ListItem(
            modifier = Modifier.listItemPaddingAll(groupPosition = item.groupPosition),
            headlineText = item.title,
            supportingText = item.date,
            headlineStyle = if (item.highlighted) Theme.typography.bodyBold else Theme.typography.body,
            groupPosition = item.groupPosition,
            onClick = {
                onActionHandler(OpenSourceEvent.OnItemClick(item))
            },
            trailingContent = {
                AnimatedVisibility(
                    visible = showCheckbox,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    // With onCheckedChange null the checkbox only displays state. Toggling happens
                    // through the row's OnItemClick event, and the caller must supply an item with
                    // isChecked flipped.
                    Checkbox(checked = item.isChecked, onCheckedChange = null)
                }
            }
        )
    }

    @Composable
    fun PostboxWebItemView(onActionHandler: (OpenSourceEvent) -> Unit) {
        // The web entry always uses GroupPosition.ONLY, so it is padded as a group of its own
        // whatever rows sit beside it.
        ListItem(
            modifier = Modifier.listItemPaddingAll(groupPosition = GroupPosition.ONLY),
            headlineText = stringResource(R.string.postbox_web_item_title),
            supportingText = stringResource(R.string.postbox_web_item_subtitle),
            trailingContent = PostboxItemComposables.postboxItemLambda,
            onClick = {
                onActionHandler(OpenSourceEvent.OnWebItemClick)
            }
        )
    }

    @Composable
    fun Provider(
        item: PostboxItem,
        showCheckbox: Boolean,
        onActionHandler: (OpenSourceEvent) -> Unit
    ) {
        // The web entry is hidden while items are being selected
        if (showCheckbox && item is PostboxPlaceholder) return
        // Any PostboxItem that is neither type throws IllegalStateException, so each new item type
        // needs its own branch here.
        when (item) {
            is PostboxAppItemModel -> PostboxItemView(item, showCheckbox, onActionHandler)
            is PostboxPlaceholder -> PostboxWebItemView(onActionHandler)
            else -> throw IllegalStateException("Invalid type")
        }
    }
}
