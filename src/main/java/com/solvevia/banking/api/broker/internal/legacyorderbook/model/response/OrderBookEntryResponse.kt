/*
 * Maps an order book entry resource into the domain OrderBookEntry. It delegates to each nested
 * response's own converter.
 */
package com.solvevia.banking.api.broker.internal.legacyorderbook.model.response

import com.solvevia.banking.api.broker.internal.shared.model.response.InstrumentResponse
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as BaseResource

@ResourceType(type = "orderbookEntry")
data class OrderBookEntryResponse(
    val instrument: InstrumentResponse,
    val summary: OrderBookEntrySummaryResponse,
    val trade: List<OrderBookEntryTradeItemResponse>?,
    val custody: OrderBookEntryCustodyResponse?
) : BaseResource() {
    /**
     * A missing trade list or custody stays null rather than becoming empty. An empty trade list
     * maps to an empty list.
     */
    fun toOrderBookEntry(): OrderBookEntry =
        OrderBookEntry(
            instrument = instrument.toInstrument(),
            summary = summary.toOrderBookEntrySummary(),
            tradeItems = trade?.map { it.toOrderBookEntryTradeItem() },
            custody = custody?.toCustody()
        )
}
