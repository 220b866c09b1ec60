/*
 * Draws an order row of the order list as a ListItem. The debtor name is the headline and the
 * subtitle is the supporting line. A trailing block shows the amount and an optional
 * execution-time badge. OrderListItem resolves each text of the OrderListItem.Item model and
 * passes the amount and time down to the private OrderListItemAmountContent, which lays them out
 * in a vertically centred row. A click calls onAction with no arguments.
 */
package lormevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.orders2.OrderListItem
import app.text3.resolveComposable
import app.theme.Theme
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding

@Composable
fun OrderListItem(
    modifier: Modifier = Modifier,
    isDividerHidden: Boolean,
    orderItem: OrderListItem.Item,
    onAction: () -> Unit,
) {
    // The top padding is compact when the divider is hidden and the normal content padding
    // otherwise. groupListItemPadding also gets the item's group position.
    ListItem(
        modifier = modifier
            .groupListItemPadding(top = if (isDividerHidden) Theme.dimens.compactPadding else Theme.dimens.contentPadding, groupPosition = orderItem.groupPosition)
            .padding(horizontal = Theme.dimens.contentPadding)
            .testTag("OrderList_orderListItem_view"),
        headlineText = orderItem.debtorName.resolveComposable(),
        headlineStyle = Theme.typography.listItemTitle,
        headlineColor = Theme.colors.textPrimary,
        supportingText = orderItem.subtitle.resolveComposable(),
        supportingStyle = Theme.typography.listItemDescription,
        supportingColor = Theme.colors.textSecondary,
        groupPosition = orderItem.groupPosition,
        trailingContent = {
            OrderListItemAmountContent(
                amount = orderItem.amount.resolveComposable(),
                executionTime = orderItem.executionTime?.resolveComposable(),
            )
        },
        onClick = { onAction() }
    )
}

@Composable
private fun OrderListItemAmountContent(
    modifier: Modifier = Modifier,
    amount: String,
    executionTime: String?,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The amount stays on one line and is ellipsized if the row is too narrow.
        Text(
            modifier = Modifier.testTag("OrderListItem_amount_text"),
            text = amount,
            color = Theme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Theme.typography.listItemTitle,
        )

        // A null executionTime draws no badge, leaving the amount alone in the row.
        executionTime?.let {
            Badge(
                modifier = Modifier.testTag("OrderListItem_executionTime_text"),
                text = it,
                colors = BadgeColors.informative,
                sizes = BadgeSizes.small
            )
        }
    }
}
