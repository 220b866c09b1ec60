/*
 * Models the three screen states; only Content carries offers and the optional offer whose sheet
 * is open.
 */
package cashback.inshop

import app.cashback3.CashbackOfferDataItem

sealed interface OfferScreenState {
    data object Loading: OfferScreenState
    data class Content(
        val offers: List<CashbackOfferDataItem>,
        val currentBottomSheetOfferData: CashbackOfferDataItem? = null
    ): OfferScreenState
    data object Error: OfferScreenState
}
