/*
 * States of the orders screen: loading, error, a list of rows, or empty with an optional banner
 * group.
 */
package app.orderbook.items

import adapter.ListItem
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import compose.Keep2

sealed interface OrdersState {

    @Keep2
    data class Content(val orders: List<ListItem>) : OrdersState

    @Keep2
    data class Empty(val communicationBannerGroupItem: CommunicationBannerGroupItem? = null) : OrdersState

    @Keep2
    data object Loading : OrdersState

    @Keep2
    data object Error : OrdersState
}
