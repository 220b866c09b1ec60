/*
 * Starts in the loading state with no items until a caller supplies a list.
 */
package app.orderdetails

data class OrdersDetailsViewState(
    val isLoading: Boolean = true,
    val items: List<OrdersDetailItem> = emptyList(),
)
