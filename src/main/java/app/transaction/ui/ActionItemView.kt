/*
 * Shows a tappable list row whose headline is the given text in the theme's primary text colour,
 * passing the grouping position and click handler unchanged to ListItem.
 */
package app.transaction.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import ui.listitem.GroupPosition
import ui.listitem.ListItem

@Composable
fun ActionItemView(
    modifier: Modifier = Modifier,
    text: String,
    groupPosition: GroupPosition,
    onClick: () -> Unit
) {
    ListItem(
        modifier = modifier,
        headlineText = text,
        headlineColor = Theme.colors.textPrimary,
        groupPosition = groupPosition,
        onClick = onClick
    )
}
