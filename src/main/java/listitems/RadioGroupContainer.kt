/*
 * Renders a full-width, top-aligned column of radio rows, one per item, in list order. Each row
 * takes its list index as id, text resolved from the item's description, its group position, and
 * its selected and enabled state. Whatever value a row hands to onSelected is forwarded unchanged
 * to onSelectionChanged.
 */
package listitems

import model.RadioItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import text.resolveComposable

@Composable
fun RadioGroupContainerListItem(
    radioButtonItems: List<RadioItem<*>>,
    onSelectionChanged: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        radioButtonItems.forEachIndexed { indexList, _ ->
            // Each item is read back from the list by its index
            val item = radioButtonItems[indexList]
            val descriptor = item.description
            val text = resolveComposable(descriptor)
            val groupPosition = item.groupPosition
            val isSelected = item.isSelected()
            val isEnabled = item.isEnabled()
            // The id is the item's position in the list, so reordering the list changes which item
            // an id refers to.
            radioButtonItem(
                id = indexList,
                text = text,
                groupPosition = groupPosition,
                onSelected = {
                    onSelectionChanged(it)
                },
                isSelected = isSelected,
                isEnabled = isEnabled
            )
        }
    }
}
