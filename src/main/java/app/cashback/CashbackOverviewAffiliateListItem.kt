/*
 * Wraps a list of affiliate offers as one cashback list item, visible by default.
 */
package app.cashback

import app.cashback3.CashbackOfferItem

data class CashbackOverviewAffiliateListItem(
    val isVisible: Boolean = true,
    val offers: List<CashbackOfferItem>,
) : CashbackItem
