/*
 * Pairs a mapped cashback offer with its activation flag.
 */
package app.cashback3

import compose.Keep

@Keep
data class CashbackOfferDataItem(
    val offer: CashbackOfferItem,
    val markedForActivation: Boolean,
)
