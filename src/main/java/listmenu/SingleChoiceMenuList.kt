/*
 * Renders a column of single-choice rows, optionally under a title, and keeps which row is
 * selected in remembered state that drives each row's highlight.
 */
package listmenu

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import listmenu2.SingleChoiceMenuItem

@Composable
fun SingleChoiceMenuList(items: List<SingleChoiceMenuItemModel>, modifier: Modifier = Modifier, title: String? = null) {
    // Starts from the first item flagged selected, or none; remember has no keys, so later changes
    // to items or flags don't reset the choice.
    val selectedItem: MutableState<SingleChoiceMenuItemModel?> = remember { mutableStateOf(items.find { it.selected }) }

    Column(modifier = modifier) {
        title?.let {
            ListMenuTitle(title = title)
        }
        // Only the last row (index size - 1) has no divider; with 3 items, rows 0 and 1 get one.
        items.forEachIndexed { index, item ->
            SingleChoiceMenuItem(
                item,
                selected = item == selectedItem.getSelectedItem(),
                showDivider = index < items.size - 1
            ) {
                selectedItem.select(item)
            }
        }
    }
}

private fun MutableState<SingleChoiceMenuItemModel?>.getSelectedItem() = this.value
private fun MutableState<SingleChoiceMenuItemModel?>.setSelectedItem(newItem: SingleChoiceMenuItemModel?) {
    this.value = newItem
}

/**
 * The selection is stored before the item's onClick runs, so the new choice stands even if that
 * callback throws.
 */
private fun MutableState<SingleChoiceMenuItemModel?>.select(newItem: SingleChoiceMenuItemModel) {
    setSelectedItem(newItem)
    newItem.onClick()
}
