/*
 * Gathers the string resource ids of the cashback coupon views; each property is an Int id from
 * products.R, not text, and @StringRes lets lint check its uses.
 */
package app.util

import androidx.annotation.StringRes
import products.R

/**
 * Texts of the cashback coupons.
 */
object CodeConstants {
    @StringRes val couponBadgeText: Int = R.string.cashback_coupon_badge
    @StringRes val shopButtonLabel: Int = R.string.cashback_coupon_shop_button
    @StringRes val activatedLabel: Int = R.string.cashback_coupon_activated
    @StringRes val activateLabel: Int = R.string.cashback_coupon_activate
    @StringRes val validDaysLeft: Int = R.string.cashback_coupon_valid_days_left
    @StringRes val validUntil: Int = R.string.cashback_coupon_valid_until
}
