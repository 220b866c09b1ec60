/*
 * Overview state: accounts start empty, sheet closed, loading on.
 */
package app.orders2

import compose.Keep2

@Keep2
data class OrdersOverviewState(
    val accountItems: List<OrderAccountListItem> = emptyList(),
    val isBottomSheetOpen: Boolean = false,
    val isLoading: Boolean = true,
)
