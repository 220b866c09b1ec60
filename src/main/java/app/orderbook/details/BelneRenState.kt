package app.orderbook.details

import H0.z_2
import adapter.ListItem

/**
 * Error and Loading carry no data; Success holds the rows in display order.
 */
internal sealed interface BelneRenState {
    @z_2 data object Error : BelneRenState
    @z_2 data object Loading : BelneRenState
    @z_2 data class Success(val items: List<ListItem>) : BelneRenState
}
