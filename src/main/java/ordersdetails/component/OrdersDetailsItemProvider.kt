/*
 * Sends each order detail item to its composable based on its runtime type: header items go to
 * OrdersDetailsHeader, list rows to OrdersDetailsItem and messages to OrdersDetailsMessage.
 */
package ordersdetails.component

import app.orderdetails.OrdersDetailItem
import app.orderdetails.OrdersDetailItem.OrdersDetailHeaderItem
import app.orderdetails.OrdersDetailItem.OrdersDetailListItem
import app.orderdetails.OrdersDetailItem.OrdersDetailMessageItem
import app.orderdetails.SavingOrderEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import compose.Keep2

@Keep2
object OrdersDetailsItemProvider {
    @Composable
    fun Provide(
        hideSpacer: Boolean,
        item: OrdersDetailItem,
        onActionHandler: (SavingOrderEvent) -> Unit,
    ) {
        // Each branch tags its composable with the item's own testTag. hideSpacer reaches only
        // list rows and onActionHandler only the header, so message items use neither.
        when (item) {
            is OrdersDetailHeaderItem -> OrdersDetailsHeader(
                modifier = Modifier.testTag(item.testTag),
                item = item,
                onButtonClicked = onActionHandler,
            )
            is OrdersDetailListItem -> OrdersDetailsItem(
                hideSpacer = hideSpacer,
                item = item,
                modifier = Modifier.testTag(item.testTag),
            )
            is OrdersDetailMessageItem -> OrdersDetailsMessage(modifier = Modifier.testTag(item.testTag), item = item)
        }
    }
}
