/*
 * Holds the coupon section header's title and action label as one cashback list item.
 */
package app.cashback

import app.text3.Text

data class CashbackCouponSectionHeaderItem(
    val title: Text,
    val actionTitle: Text,
) : CashbackItem
