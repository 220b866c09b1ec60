/*
 * Wraps list-item content so that an item in the FIRST or MIDDLE group position gets a themed
 * divider beneath it. Every other position shows the content alone. In both cases the content
 * lambda receives this wrapper's modifier.
 */
package analytics.view

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import ui.listitem.GroupPosition

@Composable
fun ListItemDividerWrapper(
    modifier: Modifier = Modifier,
    groupPosition: GroupPosition,
    content: @Composable (Modifier) -> Unit
) {
    // Items followed by another item of the group get a divider below them
    if (groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.MIDDLE) {
        Column {
            content(modifier)
            Divider(
                color = Theme.colors.divider,
                thickness = Theme.dimens.dividerThickness
            )
        }
    } else {
        content(modifier)
    }
}
