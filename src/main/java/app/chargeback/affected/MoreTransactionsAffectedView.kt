/*
 * Renders a yes/no choice list by passing the caller's items, scroll state, padding and click
 * callback straight to YesNoSelection, adding no state or logic of its own.
 */
package app.chargeback.affected

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import chargeback.ui.yesno.YesNoSelection
import inputs.YesNoOption
import adapter.ListItem

@Composable
fun MoreTransactionsAffectedView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    listItems: List<ListItem>,
    onOptionClicked: (YesNoOption) -> Unit
) {
    YesNoSelection(
        listItems = listItems,
        listState = listState,
        contentPadding = contentPadding,
        onOptionClicked = onOptionClicked
    )
}
