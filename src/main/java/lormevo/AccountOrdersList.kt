/*
 * Adds the orders section to a lazy list by picking one of three states in priority order: a
 * shimmer placeholder while loading, one lazy item per entry when orders exist, or an empty-state
 * view otherwise. Headers and order rows become separate items, and a click on a row is passed to
 * the caller's handler as an order-clicked event.
 */
package lormevo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.illustration.NoAvailableItemsView
import app.orders2.OrderEvent
import app.orders2.OrderListItem
import app.orders2.OrdersOverviewState
import app.orders2.OrdersListState
import app.theme.Theme
import products.ProductIconResources
import products.ProductStrings
import shimmer2.ShimmerGroup

internal fun LazyListScope.AccountOrdersList(
    ordersOverviewState: OrdersOverviewState,
    ordersListState: OrdersListState,
    onActionHandler: (OrderEvent) -> Unit
) = when {
    // Loading is checked first, so any existing entries stay hidden until loading ends.
    ordersListState.isLoading -> item {
        ShimmerGroup(Modifier.testTag("OrderList_loading_view").padding(Theme.dimens.defaultSpacing))
    }
    ordersListState.orderItems.isNotEmpty() -> {
        ordersListState.orderItems.forEachIndexed { index, orderItem ->
            when (orderItem) {
                is OrderListItem.Header -> item {
                    OrderListHeaderItem(titleRes = orderItem.headerRes)
                }
                is OrderListItem.Item -> item {
                    // Only the last entry of the whole list hides its divider; with five entries
                    // only index 4 does, so a row just before a header still keeps one.
                    OrderListItem(
                        isDividerHidden = index == ordersListState.orderItems.lastIndex,
                        orderItem = orderItem,
                        onAction = { onActionHandler(OrderEvent.OnOrderItemClicked(orderItem)) }
                    )
                }
            }
        }
    }
    else -> item {
        // More than one account item, such as two, selects the transition title; zero or one
        // selects the plain title.
        val showIcon = ordersOverviewState.accountItems.size > 1
        NoAvailableItemsView(
            iconRes = ProductIconResources.emptyListIcon,
            titleRes = if (showIcon) ProductStrings.ordersUnavailableTitleTransition else ProductStrings.ordersUnavailableTitle,
            messageRes = ProductStrings.ordersUnavailableText,
            modifier = Modifier
                .padding(top = Theme.dimens.emptyViewTopPadding)
                .testTag("OrderList_noAvailableItems_view")
        )
    }
}
