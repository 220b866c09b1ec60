/*
 * Shows a loading placeholder: a full-width card holding a list item with an empty leading slot
 * and an empty headline and supporting text.
 */
package lormevo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.card.Card
import ui.listitem.ListItem

@Composable
fun OrdersOverviewLoading(modifier: Modifier = Modifier) {

    Card(
        modifier = modifier.fillMaxWidth()
    ) {
        ListItem(
            leadingContent = {},
            headlineText = "",
            supportingText = ""
        )
    }
}
