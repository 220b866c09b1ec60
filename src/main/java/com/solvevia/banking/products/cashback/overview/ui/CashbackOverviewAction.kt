/*
 * Defines every user action the cashback overview screen can emit as one closed hierarchy, so a
 * `when` over these actions can be exhaustive. Actions that need input are data classes carrying
 * an offer, click source, offer id or link id; the others are singleton data objects.
 */
package com.solvevia.banking.products.cashback.overview.ui

import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import app.cashback3.CashbackOfferItem

/**
 * Actions of the cashback overview screen.
 */
internal sealed interface CashbackOverviewAction {
    /**
     * `offerId` is nullable, so this action can also be sent with no offer at all.
     */
    data class SetOfferBottomSheetData(val offerId: String?) : CashbackOverviewAction
    data class ActivateOffer(val offer: CashbackOfferItem, val source: CashbackClickSource) : CashbackOverviewAction
    data class VisitLink(val id: String) : CashbackOverviewAction

    data object NavigateToHowItWorks : CashbackOverviewAction

    data object ShowActiveCoupons : CashbackOverviewAction

    data object ShowInactiveCoupons : CashbackOverviewAction

    data object ShowAllAffiliateOffers : CashbackOverviewAction

    data object ShowAllInShopOffers : CashbackOverviewAction

    data object ShowCashbackHistory : CashbackOverviewAction

    data object MenuDismissed : CashbackOverviewAction
}
