/*
 * Serializable data class for one trade item's quote, executed quantity, price and time; every
 * field may be null.
 */
package com.solvevia.banking.api.broker.model.legacyorderbook

import com.solvevia.banking.api.broker.model.shared.Amount
import java.io.Serializable
import org.threeten.bp.ZonedDateTime as n_2

data class OrderBookEntryTradeItem(
    val executionQuote: Amount?,
    val executedQuantity: Amount?,
    val executedPrice: Amount?,
    val executionAt: n_2?,
) : Serializable
