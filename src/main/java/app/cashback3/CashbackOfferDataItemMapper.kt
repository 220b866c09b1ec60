/*
 * Wraps offer data for display by mapping its nested offer with the given formatter and keeping
 * its activation flag.
 */
package app.cashback3

import app.broker.format.AmountFormatter
import offers.CashbackOfferData

fun CashbackOfferData.toDataItem(amountFormatter: AmountFormatter): CashbackOfferDataItem =
    CashbackOfferDataItem(
        offer = offer.toCashbackOfferItem(amountFormatter),
        markedForActivation = markedForActivation,
    )
