/*
 * Renders order book list rows in Compose. Provider picks a view by the runtime type of each
 * ListItem: order and AIP items become cards, and group models become section headers. Both item
 * kinds share OrderBookItemView and differ only in how their status text is resolved and which
 * click callback gets the item. The card puts title and amount on its first row and details with a
 * status chip on its second. Each text carries a test tag so UI tests can find it.
 */
package app.orderbook2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.card2.MultipartCardComposeView
import app.orderbook.items.OrderBookAipItemModel
import app.orderbook.items.OrderBookGroupModel
import app.orderbook.items.OrderBookItemModel
import app.text3.resolveComposable
import chip.ChipTextView
import chip.ChipType
import listitems.SectionDivider
import ui2.Dimens
import ui2.Theme
import ui.listitem.ListItem
import ui.listitem.GroupPosition

/**
 * Provider for order book item
 */
public object OrderBookItemProvider {
    /**
     * Only OrderBookItemModel, OrderBookAipItemModel and OrderBookGroupModel are handled; any
     * other ListItem reaching this provider throws IllegalStateException with "Invalid type", so
     * lists fed here must hold only these three types.
     */
    @Composable
    public fun Provider(
        item: ListItem,
        onOrderBookItemClick: (OrderBookItemModel) -> Unit,
        onAipItemClick: (OrderBookAipItemModel) -> Unit,
        onShowAllAipClick: () -> Unit,
    ) {
        when (item) {
            is OrderBookItemModel -> OrderBookItemView(
                title = item.title,
                details = item.details.resolveComposable(),
                amount = item.amount.resolveComposable(),
                status = stringResource(item.status),
                chipType = item.statusChipType,
                groupPosition = item.groupPosition,
            ) {
                // The lambda captures the smart-cast item, so the click hands back the whole model
                // rather than just the fields shown on the card.
                onOrderBookItemClick(item)
            }

            is OrderBookAipItemModel -> OrderBookItemView(
                title = item.title,
                details = item.details.resolveComposable(),
                amount = item.amount.resolveComposable(),
                status = item.status.resolveComposable(),
                chipType = item.statusChipType,
                groupPosition = item.groupPosition,
            ) {
                onAipItemClick(item)
            }
            is OrderBookGroupModel -> OrderBookGroupView(item, onShowAllAipClick)
            else -> throw IllegalStateException("Invalid type")
        }
    }

    @Composable
    private fun OrderBookItemView(
        title: String,
        details: String,
        amount: String,
        status: String,
        chipType: ChipType,
        groupPosition: GroupPosition,
        onClick: () -> Unit,
    ) {
        // The card gets groupPosition so it can be drawn as part of a grouped run of cards, and
        // the whole card is the click target for onClick.
        MultipartCardComposeView(
            groupPosition = groupPosition,
            onClick = onClick
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = Dimens.contentSpacing),
                verticalArrangement = Arrangement.spacedBy(space = Dimens.itemSpacing),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(space = Dimens.contentSpacing),
                ) {
                    // Weight 1f gives the title whatever width is left after the amount takes its
                    // natural width, so a long title gives way instead of pushing the amount off
                    // the row.
                    Text(
                        modifier = Modifier
                            .testTag("OrderBookView_orderTitle_text")
                            .weight(weight = 1f),
                        text = title,
                        style = Theme.typography.action,
                        color = Theme.colors.textNeutral,
                    )
                    Text(
                        modifier = Modifier.testTag("OrderBookView_orderAmount_text"),
                        text = amount,
                        style = Theme.typography.action,
                        color = Theme.colors.textNeutral,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(space = Dimens.contentSpacing),
                ) {
                    // The same weighting as the title row keeps the status chip at its natural
                    // width at the end of the row, with details filling the rest.
                    Text(
                        modifier = Modifier
                            .testTag("OrderBookView_orderDetails_text")
                            .weight(weight = 1f),
                        text = details,
                        style = Theme.typography.captionBlock,
                        color = Theme.colors.textDetails,
                    )
                    OrderExecutionStatusChip(status = status, chipType = chipType)
                }
            }
        }
    }

    @Composable
    private fun OrderExecutionStatusChip(status: String, chipType: ChipType) {
        ChipTextView(
            modifier = Modifier.testTag("OrderBookView_orderStatus_text"),
            text = status,
            chipTextViewType = chipType,
        )
    }

    @Composable
    public fun OrderBookGroupView(item: OrderBookGroupModel, onShowAllAipClick: () -> Unit) {
        // The paddings depend on showAllButtonText. When it is null, buttonText is passed as null
        // and the header uses groupTopPadding and groupBottomPadding. When it is set, the top
        // shrinks to contentSpacing and the bottom uses groupActionBottomPadding.
        SectionDivider(
            modifier = Modifier
                .testTag("OrderBookView_groupTitle_text")
                .padding(
                    start = Dimens.contentSpacing,
                    top = if (item.showAllButtonText == null) Dimens.groupTopPadding else Dimens.contentSpacing,
                    end = Dimens.contentSpacing,
                    bottom = if (item.showAllButtonText == null) Dimens.groupBottomPadding else Dimens.groupActionBottomPadding,
                ),
            text = item.title.resolveComposable(),
            buttonText = item.showAllButtonText?.resolveComposable(),
            onButtonClick = { onShowAllAipClick() }
        )
    }
}
