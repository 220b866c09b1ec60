/*
 * Holds one display-ready cashback history row, with amounts already formatted as Text.
 */
package cashback

import app.text3.Text

data class CashbackHistoryItemUiModel(
    val brandName: String?,
    val usedAt: String,
    val imageMain: String?,
    val amount: Text,
    val historyAmountPaid: Text,
    val historyAmountToPay: Text,
    val isPending: Boolean,
    val isNegative: Boolean,
)
