/*
 * Shows the limit type choices as a scrolling list inside a Column. LimitTypeSelectionView sets up
 * the LazyColumn, and buildLazyColumn emits one row per ListItem through
 * LimitTypeSelectionViewProvider.Provider, which passes clicks on choice rows to onItemClick.
 */
package broker.presentation.limittype

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import app.broker.limit.LimitTypeSelectionItemModel
import adapter.ListItem
import ui2.Theme

@Composable
fun LimitTypeSelectionView(
    paddingValues: PaddingValues,
    listItems: List<ListItem>,
    listState: LazyListState,
    onItemClick: (LimitTypeSelectionItemModel) -> Unit,
) {
    Column {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection())
                .padding(top = paddingValues.calculateTopPadding())
                .weight(1f, fill = false)
                .testTag("GalviRiaView_items_list"),
            state = listState,
            contentPadding = PaddingValues(vertical = Theme.dimens.contentSpacing),
        ) {
            buildLazyColumn(
                listItems,
                onItemClick
            )
        }
    }
}

/**
 * Rows are given no key, so each row's identity follows its position in list.
 */
private fun LazyListScope.buildLazyColumn(
    list: List<ListItem>,
    onItemClick: (LimitTypeSelectionItemModel) -> Unit,
) = items(list) { item ->
    LimitTypeSelectionViewProvider.Provider(item, onItemClick)
}
