package com.solvevia.banking.api.broker.model.legacymarketdata

import com.solvevia.banking.api.broker.model.shared.AmountUnit
import java.io.Serializable

/**
 * The prices of an instrument over a period, oldest first, on one market.
 */
data class HistoricPriceData(
    val prices: List<HistoricPrice>,
    val amountUnit: AmountUnit,
    val market: String
) : Serializable
