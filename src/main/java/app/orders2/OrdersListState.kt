/*
 * State of one order list; it starts empty and loading.
 */
package app.orders2

import compose.Keep2

@Keep2
data class OrdersListState(
    val orderItems: List<OrderListItem> = emptyList(),
    val isLoading: Boolean = true
)
