/*
 * The order book details screen's state: loading, failed with no detail, or loaded with the list
 * items to show.
 */
package app.orderbook.details

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem

sealed interface OrderBookDetailsState {
    @z_2(parameters = 0) data object Error : OrderBookDetailsState
    @z_2(parameters = 0) data object Loading : OrderBookDetailsState
    @z_2(parameters = 0) data class Success(val items: List<ListItem>) : OrderBookDetailsState
}
