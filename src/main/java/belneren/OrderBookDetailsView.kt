/*
 * Renders an order book details screen from an OrderBookDetailsState: a loading placeholder, a
 * lazy list of items, or nothing on error. OrderBookDetailsView chooses the branch, and the
 * private OrderBookDetails lays out the list. Every row gets the same edit, cancel and
 * instrument-navigation callbacks.
 */
package belneren

import adapter.ListItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.orderbook.details.OrderBookDetailsState
import com.solvevia.banking.uilibrary.compose.util.plus
import shimmer.ShimmerLoading
import ui2.Theme

@Composable
private fun OrderBookDetails(
    paddingValues: PaddingValues,
    list: List<ListItem>,
    listState: LazyListState,
    onEditClick: () -> Unit,
    onCancelClick: () -> Unit,
    onNavigateToInstrumentDetails: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the top inset is taken from paddingValues. The bottom and side values are not
        // applied here, and the list itself gets Theme.dimens.s of vertical content padding.
        LazyColumn(
            modifier = Modifier
                .padding(
                    top = paddingValues.calculateTopPadding(),
                )
                .testTag("BelneRenView_items_list"),
            state = listState,
            contentPadding = PaddingValues(
                vertical = Theme.dimens.s
            ),
        ) {
            // Each row is drawn by OrderBookDetailsViewProvider.Provider with the item and all
            // three callbacks unchanged. Because the callbacks are () -> Unit, they carry no item
            // argument.
            items(list) { listItem ->
                OrderBookDetailsViewProvider.Provider(
                    item = listItem,
                    onEditClick = onEditClick,
                    onCancelClick = onCancelClick,
                    onNavigateToInstrumentDetails = onNavigateToInstrumentDetails
                )
            }
        }
    }

}

@Composable
fun OrderBookDetailsView(
    paddingValues: PaddingValues,
    listState: LazyListState,
    state: OrderBookDetailsState,
    onEditClick: () -> Unit,
    onCancelClick: () -> Unit,
    onNavigateToInstrumentDetails: () -> Unit

) {
    when (state) {
        // The same listState goes to both the loading placeholder and the real list. Here the
        // caller's padding is combined with Theme.dimens.s on every side.
        OrderBookDetailsState.Loading -> ShimmerLoading(
            paddingValues = paddingValues.plus(PaddingValues(all = Theme.dimens.s)),
            lazyListState = listState
        )
        is OrderBookDetailsState.Success -> OrderBookDetails(
            paddingValues = paddingValues,
            list = state.items,
            listState = listState,
            onEditClick = onEditClick,
            onCancelClick = onCancelClick,
            onNavigateToInstrumentDetails = onNavigateToInstrumentDetails
        )
        // The error state renders no content at all.
        OrderBookDetailsState.Error -> Unit
    }
}
