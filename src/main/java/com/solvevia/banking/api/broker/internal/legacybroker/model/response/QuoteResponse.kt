/*
 * Turns a "quote" resource into the domain Quote.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as Resource
import com.solvevia.banking.shared.util.date.parseZonedDateTime
import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.Quote

/**
 * Every field defaults to null, so a payload can leave any of them out; the required ones are
 * checked later, in toQuote.
 */
@ResourceType(type = "quote")
internal data class QuoteResponse(
    val price: AmountResponse? = null,
    val timestamp: String? = null,
    val market: String? = null,
    val exchangeRate: ExchangeRateResponse? = null
) : Resource() {

    /**
     * Price, timestamp and market are checked in that order, and the first one missing throws
     * IllegalStateException("Required field"). Only exchangeRate may stay null.
     */
    fun toQuote() = Quote(
        price = price?.toAmount() ?: error("Required field"),
        timestamp = timestamp?.parseZonedDateTime() ?: error("Required field"),
        market = market ?: error("Required field"),
        exchangeRate = exchangeRate?.toExchangeRate()
    )
}
