/*
 * Groups paid and unpaid history rows with formatted totals and a negative to-pay flag.
 */
package cashback

import app.text3.Text

data class CashbackHistoryUiModel(
    val paidUsedOffers: List<CashbackHistoryItemUiModel>,
    val unpaidUsedOffers: List<CashbackHistoryItemUiModel>,
    val paidTotal: Text,
    val toPayTotal: Text,
    val negativeToPayTotal: Boolean,
)
