/*
 * The screen states for affiliate offers; only Success carries data, the list of offer items.
 */
package app.affiliate.ui

import app.cashback3.CashbackOfferItem

sealed interface AffiliateOfferUiState {

    data object Loading : AffiliateOfferUiState

    data object Error : AffiliateOfferUiState

    data class Success(val offers: List<CashbackOfferItem>) : AffiliateOfferUiState
}
