package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.ExchangeRate
import com.solvevia.banking.shared.util.date.parseZonedDateTime

/**
 * The exchange rate of a quote in a foreign currency; rate and time are required.
 */
internal data class ExchangeRateResponse(
    val rate: AmountResponse? = null,
    val timestamp: String? = null
) {
    fun toExchangeRate() = ExchangeRate(
        rate = rate?.toAmount() ?: error("Required field"),
        timestamp = timestamp?.parseZonedDateTime() ?: error("Required field")
    )
}
