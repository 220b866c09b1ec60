/*
 * Bundles inactive and active coupon offers into one cashback list item, keeping them as two
 * separate lists.
 */
package app.cashback

data class CashbackOverviewCouponItems(
    val inactiveCouponItems: List<CashbackOverviewOfferItem>,
    val activeCouponItems: List<CashbackOverviewOfferItem>,
) : CashbackItem
