/*
 * Wraps caller-supplied content in a full-width list card and places that content in a rounded,
 * tinted row inside the card. The card's padding depends on the item's position in its group. The
 * private composable does all the layout. The public wrapper only forwards both arguments, so code
 * in other files reaches the layout through it.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import ui.listitem.GroupPosition
import ui.listitem.ListItemCardWrapper
import ui.listitem.listItemPaddingSymmetric
import app.theme.Theme

@Composable
private fun HighlightedListItem(groupPosition: GroupPosition, content: @Composable () -> Unit) {
    // groupPosition goes both to the padding modifier and to the card itself, so both read the
    // same position. Every item drawn this way shares one test tag, so tests find them as a set
    // rather than one by one.
    ListItemCardWrapper(
        modifier = Modifier
            .fillMaxWidth()
            .listItemPaddingSymmetric(Theme.dimens.contentPadding(), groupPosition = groupPosition)
            .testTag("InstrumentDetails_attributeItem"),
        groupPosition = groupPosition)
        {
            // The two paddings come before clip and background, so the tint is inset by
            // itemSpacing at the left, right and bottom but not at the top. Clip also comes before
            // background, so the fill is drawn with rounded corners.
            Row(
                modifier = Modifier
                    .padding(horizontal = Theme.dimens.itemSpacing())
                    .padding(bottom = Theme.dimens.itemSpacing())
                    .clip(RoundedCornerShape(Theme.dimens.cornerRadius()))
                    .background(Theme.colors.highlightBackground())
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The children of content are spread with SpaceEvenly and aligned to the top, so
                // items of unequal height line up at their top edges.
                content()
            }
        }
}

// Makes the private composable reachable from other files of this package.
@Composable
fun showHighlightedListItem(groupPosition: GroupPosition, content: @Composable () -> Unit) {
    HighlightedListItem(groupPosition, content)
}
