/*
 * Builds the top of an order book entry's detail screen: a title, optional action buttons, a
 * status block, the order's figures, then original and canceled quantities when a cancellation
 * exists. The figures are the executed trade for closed-and-executed orders. For all other orders
 * they are the limit parameters chosen by limit type, and each type throws when a field it needs
 * is missing. The shared AmountFormatter formats every amount and quantity. Only mapHeader is
 * public; the helpers read nothing but the entry and the flags passed in.
 */
package app.orderbook3

import androidx.annotation.StringRes
import app.broker.format.AmountFormatter
import app.broker.mapping.isPartiallyExecutedOpen
import app.broker.mapping.ClosureState
import app.broker.mapping.formatQuantity
import app.broker.mapping.isOtherOrderType
import app.broker.mapping.describeOrder
import app.broker.mapping.getStatusResId
import app.broker.mapping.getStatusTone
import app.broker.mapping.toClosureState
import app.orderbook.details.OrderBookDetailsButtonsModel
import app.orderbook.details.OrderBookDetailsHorizontalItemModel
import app.orderbook.details.OrderBookDetailsSpacerModel
import app.orderbook.details.OrderBookDetailsStatusModel
import app.orderbook.details.OrderBookDetailsTitleModel
import app.orderbook.details.OrderBookDetailsVerticalDoubleItemModel
import app.orderbook.details.OrderBookDetailsVerticalItemModel
import app.resource.ResourceIds
import app.text3.Text
import app.text3.orEmpty
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntryStatus
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import number.format.ValueContext
import ui.list.ListItem
import ui.listitem.GroupPosition
import ui.state.ControlState

class HeaderSectionMapper(
    private val amountFormatter: AmountFormatter
)
{
    private fun limitOrderSections(entry: OrderBookEntry): List<ListItem>
    {
        // All four values are formatted up front, though each limit type uses only some. A null
        // price, stop or offset stays null here and is rejected only in a branch that needs it.
        val quantity = formatQuantity(entry.summary.originalQuantity, amountFormatter)
        val limit = entry.summary.limit.price?.let(::formatAmount)
        val stop = entry.summary.limit.stop?.let(::formatAmount)
        val offset = entry.summary.limit.offset?.let(::formatAmount)
        // Each branch turns a missing required value into an IllegalStateException through
        // error(). For example, a LIMIT order with a null price throws "Limit value missing",
        // while a MARKET order never reads price, stop or offset. UNKNOWN yields no rows.
        return when (entry.summary.limit.limitType) {
            LimitType.MARKET -> listOf(
                OrderBookDetailsVerticalItemModel(
                    key = ResourceIds.orderbook3_row_14,
                    value = quantity
                )
            )

            LimitType.LIMIT -> listOf(
                OrderBookDetailsVerticalDoubleItemModel(
                    keyLeft = ResourceIds.orderbook3_row_14,
                    valueLeft = quantity,
                    keyRight = ResourceIds.orderbook3_row_15,
                    valueRight = limit ?: error("Limit value missing"),
                    alignRightCellRight = true
                )
            )

            LimitType.STOP -> {
                // The stop label depends on the side: BUY gets orderbook3_row_17 and any other
                // side gets orderbook3_row_16. The stop-limit and one-cancels-other branches
                // repeat the same choice.
                val orderStopRightTextKey = if(entry.summary.side == Side.BUY) ResourceIds.orderbook3_row_17 else ResourceIds.orderbook3_row_16
                listOf(
                OrderBookDetailsVerticalDoubleItemModel(
                    keyLeft = ResourceIds.orderbook3_row_14,
                    valueLeft = quantity,
                    keyRight =orderStopRightTextKey ,
                    valueRight = stop ?: error("Stop value missing"),
                    alignRightCellRight = true
                )
            )
            }
            // Needs both a stop and a limit price, split into a quantity row and a stop/limit row
            // grouped as first and last.
            LimitType.STOP_LIMIT -> {
                val orderStopRightTextKey =
                    if (entry.summary.side == Side.BUY) ResourceIds.orderbook3_row_17 else ResourceIds.orderbook3_row_16
                listOf(
                    OrderBookDetailsVerticalItemModel(
                        key = ResourceIds.orderbook3_row_14,
                        value = quantity,
                        groupPosition = GroupPosition.FIRST
                    ),
                    OrderBookDetailsVerticalDoubleItemModel(
                        keyLeft = orderStopRightTextKey,
                        valueLeft = stop ?: error("Stop value missing"),
                        keyRight = ResourceIds.orderbook3_row_15,
                        valueRight = limit ?: error("Limit value missing"),
                        alignRightCellRight = true,
                        groupPosition = GroupPosition.LAST,
                    ),
                )
            }

            LimitType.ONE_CANCEL_OTHER -> {
                // Unlike the other branches, the price goes through formatEuroAmount, so a null
                // price is not rejected by error() here.
                val oco = formatEuroAmount(entry.summary.limit.price)
                val orderStopRightTextKey =
                    if (entry.summary.side == Side.BUY) ResourceIds.orderbook3_row_17 else ResourceIds.orderbook3_row_16
                // A spacer separates the stop/price group from the offset row, and the offset is
                // required for this type.
                listOf(
                    OrderBookDetailsVerticalItemModel(
                        key = ResourceIds.orderbook3_row_14,
                        value = quantity,
                        groupPosition = GroupPosition.FIRST
                    ),
                    OrderBookDetailsVerticalDoubleItemModel(
                        keyLeft = orderStopRightTextKey,
                        valueLeft = stop ?: error("Stop value missing"),
                        keyRight = ResourceIds.orderbook3_row_15,
                        valueRight = oco,
                        alignRightCellRight = true,
                        groupPosition = GroupPosition.LAST,
                    ),
                    OrderBookDetailsSpacerModel,
                    OrderBookDetailsVerticalItemModel(
                        key = ResourceIds.orderbook3_row_18,
                        value = offset ?: error("Offset value missing")
                    )
                )
            }

            LimitType.TRAILING_STOP -> listOf(
                OrderBookDetailsVerticalDoubleItemModel(
                    keyLeft = ResourceIds.orderbook3_row_14,
                    valueLeft = quantity,
                    keyRight = ResourceIds.orderbook3_row_18,
                    valueRight = offset ?: error("Offset value missing"),
                    alignRightCellRight = true
                )
            )

            LimitType.UNKNOWN -> emptyList()
        }
    }

    private fun tradeExecutionSections(entry: OrderBookEntry): List<ListItem>
    {
        // Only the first trade item is shown. With null or empty tradeItems, formatQuantity gets
        // null and the quote falls back to empty text through orEmpty.
        val trade = entry.tradeItems?.firstOrNull()
        val quantity = formatQuantity(trade?.executedQuantity, amountFormatter)
        val quote = amountFormatter.format(trade?.executionQuote, ValueContext.ORDER_LIMIT).orEmpty()
        return listOf(
            OrderBookDetailsVerticalDoubleItemModel(
                keyLeft = ResourceIds.orderbook3_row_14,
                valueLeft = quantity,
                keyRight = ResourceIds.orderbook3_row_12,
                valueRight = quote,
                alignRightCellRight = true
            )
        )
    }

    private fun formatAmount(amount: com.solvevia.banking.api.broker.model.shared.Amount): Text?
    {
        // The nullable result lets the limit branches reject a missing value with error().
        return amountFormatter.format(amount = amount, valueContext = ValueContext.ORDER_LIMIT)
    }

    private fun formatEuroAmount(amount: com.solvevia.banking.api.broker.model.shared.Amount?): Text
    {
        // Forces a euro CURRENCY unit instead of using the amount's own unit, and always returns a
        // Text.
        return amountFormatter.formatOrPlaceholder(amount = amount, valueContext = ValueContext.ORDER_LIMIT, amountUnit = AmountUnit(Units.CURRENCY, CurrencyCode.EUR))
    }

    private fun buildActions(entry: OrderBookEntry, tradingEnabled: Boolean, cancellationInProgress: Boolean): OrderBookDetailsButtonsModel?
    {
        // Buttons exist only when the order is changeable and trading is enabled; otherwise null,
        // which mapHeader drops. The modify button is hidden for types matched by
        // isOtherOrderType, which takes priority over a running cancellation. Otherwise it is
        // disabled during a cancellation and enabled after it. The cancel button shows loading
        // exactly while cancellationInProgress is true.
        return if (entry.summary.isChangeable && tradingEnabled)
        {
            OrderBookDetailsButtonsModel(
                modifyButtonState = when
                {
                    entry.summary.limit.limitType.isOtherOrderType() -> ControlState.HIDDEN
                    cancellationInProgress -> ControlState.DISABLED
                    else -> ControlState.ENABLED
                },
                cancelButtonLoading = cancellationInProgress
            )
        } else
        {
            null
        }
    }

    @StringRes
    private fun statusLabelRes(status: OrderBookEntryStatus): Int?
    {
        // Only these six statuses get a message; any other status gives null, so the status block
        // has no message.
        return when (status)
        {
            OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_OPEN -> ResourceIds.orderbook3_row_54
            OrderBookEntryStatus.EXPIRED -> ResourceIds.orderbook3_row_55
            OrderBookEntryStatus.ELIMINATED -> ResourceIds.orderbook3_row_56
            OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_EXPIRED -> ResourceIds.orderbook3_row_57
            OrderBookEntryStatus.EXECUTED_PARTIALLY_REMAINING_ELIMINATED -> ResourceIds.orderbook3_row_58
            OrderBookEntryStatus.EXECUTED_PARTIALLY -> ResourceIds.orderbook3_row_59
            else -> null
        }
    }

    private fun quantitySections(entry: OrderBookEntry): List<ListItem>
    {
        val canceledQuantity = entry.summary.canceledQuantity
        // Both rows appear only when a canceled quantity is present, forming one group with the
        // original quantity; otherwise the section is empty.
        val result = if (canceledQuantity != null)
        {
                listOf(
                OrderBookDetailsHorizontalItemModel(
                    key = Text.Res(ResourceIds.orderbook3_row_30),
                    value = formatQuantity(entry.summary.originalQuantity, amountFormatter),
                    secondaryTextColorOnly = true,
                    groupPosition = GroupPosition.FIRST
                ),
                OrderBookDetailsHorizontalItemModel(
                    key = Text.Res(ResourceIds.orderbook3_row_31),
                    value = formatQuantity(canceledQuantity, amountFormatter),
                    secondaryTextColorOnly = true,
                    groupPosition = GroupPosition.LAST
                ),
            )

        } else emptyList()
        return result
    }

    private fun tradeOrLimitSections(entry: OrderBookEntry): List<ListItem>
    {
        return when
        {
            // Every state other than closed-and-executed shows the limit parameters, so such
            // orders must carry the fields their limit type requires.
            entry.summary.status.toClosureState() == ClosureState.CLOSED_AND_EXECUTED -> tradeExecutionSections(entry)
            else -> limitOrderSections(entry)
        }
    }

    private fun statusSection(entry: OrderBookEntry): OrderBookDetailsStatusModel
    {
        val status = entry.summary.status
        // The chip style comes from getStatusTone, and the clock icon follows
        // isPartiallyExecutedOpen.
        return OrderBookDetailsStatusModel(
            title = Text.Res(status.getStatusResId()),
            message = statusLabelRes(status)?.let { Text.Res(it) },
            chipTextViewType = status.getStatusTone(),
            showClockIcon = status.isPartiallyExecutedOpen
        )
    }

    private fun orderIdSection(entry: OrderBookEntry): OrderBookDetailsTitleModel
    {
        return OrderBookDetailsTitleModel(
            title = entry.describeOrder()
        )
    }

    fun mapHeader(orderBookEntry: OrderBookEntry, tradingEnabled: Boolean, cancellationInProgress: Boolean): List<ListItem>
    {
        // Title and status are always present and buttons may be null, so there are two or three
        // leading items, then the trade or limit rows, then the quantity rows.
        return listOfNotNull(
            orderIdSection(orderBookEntry),
            buildActions(orderBookEntry, tradingEnabled, cancellationInProgress),
            statusSection(orderBookEntry)
        ) + tradeOrLimitSections(orderBookEntry) + quantitySections(orderBookEntry)
    }
}
