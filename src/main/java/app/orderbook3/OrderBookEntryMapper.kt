/*
 * Builds the full list for one order book entry by joining the header, the items from
 * statusSectionMapper and the details, in that order. Only the header uses the two flags.
 */
package app.orderbook3

import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import ui.list.ListItem

class OrderBookEntryMapper(
    private val headerSectionMapper: HeaderSectionMapper,
    private val statusSectionMapper: OrderBookListItemMapper,
    private val detailsSectionMapper: DetailsSectionMapper
)
{
    fun mapEntry(orderBookEntry: OrderBookEntry, tradingEnabled: Boolean, cancellationInProgress: Boolean): List<ListItem>
    {
        return headerSectionMapper.mapHeader(orderBookEntry, tradingEnabled, cancellationInProgress) + statusSectionMapper.toListItems(orderBookEntry) + detailsSectionMapper.mapDetails(orderBookEntry)
    }
}
