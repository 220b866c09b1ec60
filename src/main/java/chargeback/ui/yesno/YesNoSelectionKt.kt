package chargeback.ui.yesno

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import inputs.YesNoOption
import adapter.ListItem

/**
 * Composable view for presenting a Yes/No selection.
 *
 * @param listItems The items to be shown in the selection list.
 * @param listState State to hold list scrolling position.
 * @param contentPadding Padding for the view.
 * @param onOptionClicked Callback when an option is selected from the list.
 * @param modifier Modifiers for the list.
 */
@Composable
fun YesNoSelection(
    listItems: List<ListItem>,
    listState: LazyListState,
    contentPadding: PaddingValues,
    onOptionClicked: (YesNoOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // No item keys are given, so rows are tracked by index. listState's scroll position follows
    // list position, not item identity.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth(),
        state = listState,
    ) {
        // YesNoListItemProvider decides how each item is drawn. contentPadding is applied to every
        // row, not to the list as a whole.
        items(listItems) { listItem ->
            YesNoListItemProvider.Provider(
                itemModel = listItem,
                contentPadding = contentPadding,
                onItemClicked = onOptionClicked,
            )
        }
    }
}
