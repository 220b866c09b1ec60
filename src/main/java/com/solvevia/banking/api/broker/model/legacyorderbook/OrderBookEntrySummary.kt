/*
 * Serializable data class holding one order book entry's reference number, market, limit,
 * quantities, validity, side, status and whether it can be changed.
 */
package com.solvevia.banking.api.broker.model.legacyorderbook

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Validity
import java.io.Serializable
import org.threeten.bp.ZonedDateTime as n_2

/**
 * Only updatedAt, openQuantity and canceledQuantity may be null; timestamps are threetenbp
 * ZonedDateTime values, imported under the alias n_2.
 */
data class OrderBookEntrySummary(
    val orderReferenceNumber: String,
    val createdAt: n_2,
    val updatedAt: n_2?,
    val marketPlace: OrderBookEntryMarket,
    val limit: Limit,
    val originalQuantity: Amount,
    val openQuantity: Amount?,
    val canceledQuantity: Amount?,
    val validity: Validity,
    val side: Side,
    val status: OrderBookEntryStatus,
    val isChangeable: Boolean,
) : Serializable
