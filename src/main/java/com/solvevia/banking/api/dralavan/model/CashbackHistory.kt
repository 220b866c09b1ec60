package com.solvevia.banking.api.dralavan.model

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * The offers the customer has used, paid out or still to be paid, with both totals.
 */
data class CashbackHistory(
    val paidUsedOffers: List<CashbackHistoryItem>,
    val unpaidUsedOffers: List<CashbackHistoryItem>,
    val paidTotal: CashbackAmount,
    val toPayTotal: CashbackAmount
) : Serializable

data class CashbackHistoryItem(
    val brandName: String,
    val usedAt: ZonedDateTime?,
    val imageMain: String?,
    val amount: CashbackAmount?,
    val historyAmounts: HistoryAmounts?
) : Serializable {
    data class HistoryAmounts(val paid: CashbackAmount?, val toPay: CashbackAmount?) : Serializable
}
