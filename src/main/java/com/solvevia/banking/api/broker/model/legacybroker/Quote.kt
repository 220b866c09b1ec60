/*
 * Holds a price quote with its zoned timestamp, the market name as plain text, and an optional
 * exchange rate.
 */
package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.Amount
import java.io.Serializable
import org.threeten.bp.ZonedDateTime as n_2

data class Quote(
        val price: Amount,
        val timestamp: n_2,
        val market: String,
        val exchangeRate: ExchangeRate?
) : Serializable
