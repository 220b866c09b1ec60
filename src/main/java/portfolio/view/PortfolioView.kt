/*
 * Renders portfolio items in one of two ways: if any item is the empty model, one item fills a
 * padded, centered box; otherwise a lazy column shows every item as a keyed, animated row, each
 * drawn by PortfolioViewProvider.
 */
package portfolio.view

import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme
import app.ui.util.plus
import content.PortfolioAction
import content.PortfolioItem

@Suppress("FunctionName")
@Composable
internal fun PortfolioView(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    items: List<PortfolioItem>,
    onAction: (PortfolioAction) -> Unit,
) {
    // One empty item anywhere in the list switches the whole screen to the empty view, even when
    // other items are present.
    if (items.any { it is PortfolioItem.EmptyItemModel }) {
        // This box starts from a fresh Modifier, so the caller's modifier is applied only to the
        // list.
        Box(
            modifier = Modifier
                .testTag("PortfolioView_empty_view")
                .padding(paddingValues),
            contentAlignment = Alignment.Center,
        ) {
            PortfolioViewProvider.Provider(
                itemModel = items.first(), // Displaying only one, in case there are more
                onAction = onAction,
            )
        }
    } else {
        LazyColumn(
            modifier = modifier
                .testTag("PortfolioView_items_list")
                .fillMaxWidth(),
            state = lazyListState,
            contentPadding = paddingValues.plus(
                PaddingValues(
                    bottom = Theme.dimens.listBottomPadding(),
                ),
            ),
        ) {
            addItems(items, onAction)
        }
    }
}

private fun LazyListScope.addItems(
    list: List<PortfolioItem>,
    onAction: (PortfolioAction) -> Unit,
) {
    // Rows are keyed by each item's key, which LazyColumn requires to be unique; stable keys let
    // animateItem spring rows to new positions when the list changes.
    items(
        count = list.size,
        key = { index -> list[index].key },
        contentType = { null },
    ) { index ->
        Box(
            modifier = Modifier.animateItem(placementSpec = spring()),
            contentAlignment = Alignment.Center,
        ) {
            PortfolioViewProvider.Provider(list[index], onAction)
        }
    }
}
