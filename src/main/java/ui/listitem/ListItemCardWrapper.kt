/*
 * Puts grouped list items in a Card whose rounded corners match the item's place in the group.
 * Ungrouped items are passed through without a card.
 */
package ui.listitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.card.Card
import ui.card.CardCornerRadius
import ui.card.CornerMode

@Composable
fun ListItemCardWrapper(
    modifier: Modifier = Modifier,
    groupPosition: GroupPosition = GroupPosition.NONE,
    content: @Composable (Modifier) -> Unit,
) {
    if (groupPosition != GroupPosition.NONE) {
        // The NONE branches cannot be reached here, but they keep each when exhaustive.
        val radius = when (groupPosition) {
            GroupPosition.FIRST -> CardCornerRadius.topRounded
            GroupPosition.MIDDLE -> CardCornerRadius.zero
            GroupPosition.LAST -> CardCornerRadius.bottomRounded
            GroupPosition.ONLY -> CardCornerRadius.default
            GroupPosition.NONE -> CardCornerRadius.zero
        }
        val mode = when (groupPosition) {
            GroupPosition.FIRST -> CornerMode.WITHOUT_BOTTOM
            GroupPosition.MIDDLE -> CornerMode.ONLY_VERTICAL
            GroupPosition.LAST -> CornerMode.WITHOUT_TOP
            GroupPosition.ONLY -> CornerMode.ALL
            GroupPosition.NONE -> CornerMode.NONE
        }
        // The caller's modifier goes to the Card, so the content gets an empty Modifier and the
        // modifier is not applied twice.
        Card(modifier, cornerRadius = radius, cornerMode = mode) {
            content(Modifier)
        }
    } else {
        // Without a card, the content receives the caller's modifier itself.
        content(modifier)
    }
}
