/*
 * Turns an order book entry into the rows of its trades section. toListItems shows a section only
 * for a not-closed entry with at least one trade item, and then joins a single title item from
 * createHeaderItems with the rows from createTradeItems. Each trade becomes a two-sided row. The
 * left side holds the execution time under the execution label. The right side holds the formatted
 * executed quantity as key and the quote label joined to the quote as value. A known open quantity
 * adds one last key-value row. All quantities and quotes go through the injected AmountFormatter.
 */
package app.orderbook3

import app.broker.format.AmountFormatter
import app.broker.mapping.ClosureState
import app.broker.mapping.formatQuantity
import app.broker.mapping.toClosureState
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import app.banking.support.formatDateTime
import ui.listitem.GroupedTransactionListItem
import ui.listitem.applyPositionsWildcard
import adapter.ListItem
import number.format.ValueContext
import app.orderbook.details.OrderBookDetailsHorizontalDoubleItemModel
import app.orderbook.details.OrderBookDetailsHorizontalItemModel
import app.orderbook.details.OrderBookDetailsSectionTitleModel
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofValue
import app.text3.orEmpty

class OrderBookListItemMapper(private val amountFormatter: AmountFormatter) {
    private fun createHeaderItems(): List<OrderBookDetailsSectionTitleModel> =
        listOf(OrderBookDetailsSectionTitleModel(ResourceIds.tradesTitle))

    private fun createTradeItems(orderBookEntry: OrderBookEntry): List<GroupedTransactionListItem<*>> {
        val tradeItemsItems = mutableListOf<GroupedTransactionListItem<*>>()
        // A null trade list adds no trade rows, though toListItems only calls this once the list
        // is known to be non-empty.
        orderBookEntry.tradeItems?.forEach { tradeItem ->
            val executionQuantity = formatQuantity(tradeItem.executedQuantity, amountFormatter)
            val primaryText = Text.Res(ResourceIds.executionQuoteLabel)
            val secondaryText = amountFormatter.format(
                amount = tradeItem.executionQuote,
                valueContext = ValueContext.ORDER_LIMIT,
            ).orEmpty()
            // A missing execution time gives empty text, so the row is still built.
            val transactionTime = tradeItem.executionAt?.formatDateTime().orEmpty()

            tradeItemsItems += OrderBookDetailsHorizontalDoubleItemModel(
                keyLeft = ResourceIds.tradeExecutionLabel,
                valueLeft = transactionTime,
                keyRight = executionQuantity,
                // "<label>: <quote>"
                valueRight = primaryText.concat(": ".ofValue()).concat(secondaryText),
            )
        }

        orderBookEntry.summary.openQuantity?.let {
            tradeItemsItems += OrderBookDetailsHorizontalItemModel(
                key = Text.Res(ResourceIds.openQuantityLabel),
                value = it.let { formatQuantity(it, amountFormatter) },
            )
        }
        // The positioned list is cast back element by element so the result keeps the
        // GroupedTransactionListItem element type.
        return tradeItemsItems.applyPositionsWildcard().map { it as GroupedTransactionListItem<*> }
    }

    fun toListItems(orderBookEntry: OrderBookEntry): List<ListItem> =
        when (orderBookEntry.summary.status.toClosureState()) {
            ClosureState.NOT_CLOSED -> {
                if (orderBookEntry.tradeItems.isNullOrEmpty()) {
                    listOf()
                } else {
                    createHeaderItems() + createTradeItems(orderBookEntry)
                }
            }
            else -> listOf()
        }
}
