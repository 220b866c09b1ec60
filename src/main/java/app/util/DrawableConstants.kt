package app.util

import androidx.annotation.DrawableRes
import products.R

/**
 * Icons of the cashback coupons' buttons.
 */
object DrawableConstants {
    @DrawableRes val iconActivated: Int = R.drawable.valrenex_ic_checkmark
    @DrawableRes val iconShopLink: Int = R.drawable.external_link_icon
}
