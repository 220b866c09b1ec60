package com.solvevia.banking.api.broker.internal.legacymarketdata.model.response

import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPrice
import com.solvevia.banking.shared.util.date.DateParser
import java.math.BigDecimal

/**
 * One price of the historic prices; the time is an ISO date-time.
 */
internal data class HistoricPriceResponse(
    val dateTime: String,
    val last: BigDecimal
) {
    fun toHistoricPrice() = HistoricPrice(DateParser.parse(dateTime), last)
}
