/*
 * Renders the portfolio analytics screen. If any item is the empty-state model, it shows the first
 * item followed by the empty-state item in a padded column. Otherwise it lays out every item in a
 * lazy list. Each row is drawn by PortfolioAnalyticsViewProvider.Provider. List rows share one
 * remembered expanded flag, which a row callback can set to true and which nothing here sets back
 * to false.
 */
package analytics.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import dorberio.PortfolioAnalyticsItem
import dorberio.PortfolioEvent
import app.theme.Theme
import app.ui.util.plus

@Composable
fun PortfolioAnalyticsView(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    items: List<PortfolioAnalyticsItem>,
    expanded: Boolean,
    onAction: (PortfolioEvent) -> Unit,
) {

    // remember seeds the flag from the expanded parameter only on first composition, so a later
    // change to that argument does not reach the rows.
    val expandedState = remember { mutableStateOf(expanded) }

    // One empty-state model anywhere in the list switches the whole screen to the empty layout,
    // and items after the first are not shown.
    if (items.any { it is PortfolioAnalyticsItem.PortfolioAnalyticsEmptyItemModel }) {
        // items.first() cannot throw here, because any() has just found at least one element.
        EmptyView(
            items.first(),
            onAction,
            paddingValues,
        )
    } else {
        LazyColumn(
            modifier = modifier
                .testTag("PortfolioAnalyticsView_items_list")
                .fillMaxSize(),
            state = lazyListState,
            contentPadding = paddingValues + PaddingValues(bottom = Theme.dimens.listBottomSpace)
        ) {
            addItems(items, expandedState, onAction, this)
        }
    }
}

@Composable
private fun EmptyView(
    item: PortfolioAnalyticsItem,
    onAction: (PortfolioEvent) -> Unit,
    paddingValues: PaddingValues,
) {
    Column(
        modifier = Modifier.padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty layout always passes true as the second argument, whereas list rows pass the
        // shared flag.
        PortfolioAnalyticsViewProvider.Provider(
            item,
            true,
            onAction
        )
        PortfolioAnalyticsViewProvider.Provider(
            PortfolioAnalyticsItem.PortfolioAnalyticsEmptyItemModel,
            true,
            onAction
        )
    }
}

private fun addItems(
    items: List<PortfolioAnalyticsItem>,
    expanded: MutableState<Boolean>,
    onAction: (PortfolioEvent) -> Unit,
    scope: LazyListScope
) {
    // Rows are created by position with no keys, so the lazy list identifies each row only by its
    // index.
    scope.items(items.size) { index ->
        val item = items[index]
        PortfolioAnalyticsViewProvider.Provider(
            item,
            expanded.value,
            onAction,
        ) { expanded.value = true }
    }
}
