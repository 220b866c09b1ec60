package bottomsheet2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * A bottom sheet's menu: the header with its [label] over the list of [items].
 */
@Composable
fun BottomSheetMenu(label: String, items: List<BottomSheetListItem>) {
    Column {
        BottomSheetHeader(title = label)
        BottomSheetList(items)
    }
}
