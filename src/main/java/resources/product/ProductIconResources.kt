/*
 * Gives the cashback overview's menu button and its five help menu entries their drawables, from
 * the products module's R.
 */
package resources.product

import androidx.annotation.DrawableRes
import products.R

/**
 * Icons of the cashback overview's top bar and help menu.
 */
object ProductIconResources {
    @DrawableRes val menuIcon: Int = R.drawable.profile_ic_menu
    @DrawableRes val faq: Int = R.drawable.renbetec_circle_info_24
    /**
     * documentation and termsOfUse both use consent_document_icon.
     */
    @DrawableRes val documentation: Int = R.drawable.consent_document_icon
    @DrawableRes val privacyPolicy: Int = R.drawable.ic_contract_info
    @DrawableRes val termsOfUse: Int = R.drawable.consent_document_icon
    @DrawableRes val unregister: Int = R.drawable.ic_arrow_left
}
