/*
 * Converts one execution of an order into an OrderBookEntryTradeItem.
 */
package com.solvevia.banking.api.broker.internal.legacyorderbook.model.response

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntryTradeItem
import com.solvevia.banking.shared.util.date.DateParser

/**
 * One execution of an order as the broker endpoints send it.
 */
data class OrderBookEntryTradeItemResponse(
    val executionQuote: AmountResponse? = null,
    val executedQuantity: AmountResponse? = null,
    val executedPrice: AmountResponse? = null,
    val executionAt: String? = null
) {
    /**
     * Every field is optional: each amount converts and the execution time is parsed only when
     * present, so an empty payload yields an item of all nulls.
     */
    fun toOrderBookEntryTradeItem() = OrderBookEntryTradeItem(
        executionQuote = executionQuote?.toAmount(),
        executedQuantity = executedQuantity?.toAmount(),
        executedPrice = executedPrice?.toAmount(),
        executionAt = executionAt?.let(DateParser::parse)
    )
}
