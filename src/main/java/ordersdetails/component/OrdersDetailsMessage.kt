/*
 * Shows an order detail message in an info-style message box, adding medium bottom padding after
 * whatever the caller's modifier already holds.
 */
package ordersdetails.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.orderdetails.OrdersDetailItem.OrdersDetailMessageItem
import app.text3.resolveComposable
import app.theme.Theme
import ui.message.MessageBox
import ui.message.MessageBoxStyle

@Composable
fun OrdersDetailsMessage(
    modifier: Modifier = Modifier,
    item: OrdersDetailMessageItem,
) {
    MessageBox(
        modifier = modifier.padding(bottom = Theme.dimens.spacingM),
        style = MessageBoxStyle.info,
        text = item.message.resolveComposable()
    )
}
