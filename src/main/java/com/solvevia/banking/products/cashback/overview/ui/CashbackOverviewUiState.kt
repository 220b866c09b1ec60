/*
 * Holds what the cashback overview screen renders: the item list, a loading flag, the offer shown
 * in a bottom sheet, menu visibility and an active-only filter. `initialState` gives a loading
 * placeholder list before real data arrives. That list is a header with no data, a segmented
 * control with empty counts, and three empty offer cards.
 */
package com.solvevia.banking.products.cashback.overview.ui

import app.cashback.CashbackItem
import app.cashback.CashbackOverviewCouponItems
import app.cashback.CashbackOverviewHeaderItem
import app.cashback.CashbackOverviewOfferItem
import app.cashback.CashbackOverviewSegmentedControlItem
import app.cashback3.CashbackOfferDataItem
import resources.R
import app.text3.Text

data class CashbackOverviewUiState(
    val currentBottomSheetOffer: CashbackOfferDataItem? = null,
    val loadingItems: Boolean = true,
    val items: List<CashbackItem>,
    val menuItemsVisible: Boolean = false,
    val showOnlyActive: Boolean = false
) {
    companion object {

        /** Loading state with placeholder items. */
        fun initialState() : CashbackOverviewUiState {
            val initialList = listOf<CashbackItem>(
                CashbackOverviewHeaderItem(null),
                CashbackOverviewSegmentedControlItem(
                    active = Text.Res(R.string.cashback_overview_active_button_title, ""),
                    available = Text.Res(R.string.cashback_overview_disabled_button_title, ""),
                ),
                CashbackOverviewCouponItems(
                    inactiveCouponItems = List(3) { CashbackOverviewOfferItem(null) },
                    activeCouponItems = emptyList(),
                )
            )
            // `loadingItems` is passed explicitly even though `true` is already its default.
            return CashbackOverviewUiState(loadingItems = true, items = initialList)
        }
    }
}
