/*
 * Converts the broker's order book payload into an OrderBookEntrySummary, with the entry's market
 * as a separate response type. Nested limit, amount and validity payloads are handed to their own
 * converters, and type strings go to the create factories of Side and OrderBookEntryStatus.
 */
package com.solvevia.banking.api.broker.internal.legacyorderbook.model.response

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.LimitResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.ValidityResponse
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntryMarket
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntryStatus
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntrySummary
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.shared.util.date.DateParser

/**
 * The state of an order book entry as the broker endpoints send it; times are ISO date-times.
 */
data class OrderBookEntrySummaryResponse(
    val orderReferenceNumber: String,
    val createdAt: String,
    val updatedAt: String? = null,
    val marketPlace: OrderBookEntryMarketResponse,
    val limit: LimitResponse,
    val originalQuantity: AmountResponse,
    val openQuantity: AmountResponse? = null,
    val canceledQuantity: AmountResponse? = null,
    val validity: ValidityResponse,
    val side: String,
    val status: String,
    val isChangeable: Boolean
) {
    /**
     * createdAt is required and parsed by DateParser, so a missing or malformed value fails the
     * call. updatedAt, openQuantity and canceledQuantity convert only when present, and
     * isChangeable is copied as sent.
     */
    fun toOrderBookEntrySummary() = OrderBookEntrySummary(
        orderReferenceNumber = orderReferenceNumber,
        createdAt = DateParser.parse(createdAt),
        updatedAt = updatedAt?.let(DateParser::parse),
        marketPlace = marketPlace.toOrderBookEntryMarket(),
        limit = limit.toLimit(),
        originalQuantity = originalQuantity.toAmount(),
        openQuantity = openQuantity?.toAmount(),
        canceledQuantity = canceledQuantity?.toAmount(),
        validity = validity.toValidity(),
        side = Side.create(side),
        status = OrderBookEntryStatus.create(status),
        isChangeable = isChangeable
    )
}

/**
 * The market of an order book entry as the broker endpoints send it.
 */
data class OrderBookEntryMarketResponse(
    val name: String? = null,
    val otcMarket: String? = null
) {
    /**
     * Both names may be absent and are passed on unchanged, so an entry can carry a market name,
     * an OTC market, both or neither.
     */
    fun toOrderBookEntryMarket() = OrderBookEntryMarket(name, otcMarket)
}
