/*
 * Shows the card-possession question by passing items, scroll state, padding and click callback
 * unchanged to YesNoSelection, with no logic or state of its own.
 */
package app.syvilio

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import chargeback.ui.yesno.YesNoSelection
import inputs.YesNoOption
import adapter.ListItem

@Composable
internal fun CardPossessionView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    listItems: List<ListItem>,
    onOptionClicked: (YesNoOption) -> Unit
) {
    YesNoSelection(
        listItems = listItems,
        listState = listState,
        contentPadding = contentPadding,
        onOptionClicked = onOptionClicked,
    )
}
