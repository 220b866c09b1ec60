/*
 * Maps a resource registered under the type "quote", whose fields are all optional, into the
 * domain Quote; toQuote requires price, timestamp and market to be present and converted, and lets
 * the exchange rate stay null.
 */
package com.solvevia.banking.api.broker.internal.model

import com.solvevia.banking.api.broker.model.Amount
import com.solvevia.banking.api.broker.model.ExchangeRate
import com.solvevia.banking.api.broker.model.Quote
import datetime.toInstant
import com.undabot.izzy.annotations.Type as JsonClass
import org.threeten.bp.Instant
import com.undabot.izzy.models.IzzyResource as BaseResponse

@JsonClass(type = "quote")
internal data class QuoteResponse(
    val price: AmountResponse? = null,
    val timestamp: String? = null,
    val market: String? = null,
    val exchangeRate: ExchangeRateResponse? = null
) : BaseResponse() {
    fun toQuote(): Quote {
        // checkNotNull throws IllegalStateException with this message, so a missing price makes
        // toQuote fail instead of returning a partial Quote.
        val amount: Amount = checkNotNull(price?.toAmount()) { "Required field" }
        val instant: Instant = checkNotNull(timestamp?.toInstant()) { "Required field" }
        val marketValue: String = checkNotNull(market) { "Required field" }
        val rate: ExchangeRate? = exchangeRate?.toExchangeRate()
        return Quote(amount, instant, marketValue, rate)
    }
}
