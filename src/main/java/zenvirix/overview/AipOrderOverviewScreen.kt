/*
 * Draws the order overview items as a vertical scrolling list and hands each item to a provider,
 * along with the shared screen state and the click callback. The caller owns the scroll state and
 * padding, so scroll position survives as long as the caller keeps it.
 */
package zenvirix.overview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import lanrolix.AipOrderItem
import lanrolix.AipOrderOverviewState
import lanrolix.OrderOverviewAction

@Composable
internal fun AipOrderOverviewScreen(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    state: AipOrderOverviewState,
    items: List<AipOrderItem>,
    onItemClick: (OrderOverviewAction) -> Unit,
) {

    // The interop connection lets this list share nested scrolling with an enclosing view-based
    // parent. Padding comes last, so it is applied inside the full-width bounds.
    LazyColumn(
        modifier = modifier
            .testTag("ZenviRixOverview_items_list")
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .padding(paddingValues),
        state = lazyListState
    ) {
        // No key is passed, so items are keyed by position.
        items(items) { item ->
            AipOrderOverviewItemProvider.provide(item, state, onItemClick = onItemClick)
        }
    }
}
