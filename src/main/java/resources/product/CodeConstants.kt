/*
 * Gives the cashback overview its top bar title, the five help menu entries, the link texts for
 * four of them, and the in-shop offer title and error texts, all from the products module's R.
 */
package resources.product

import androidx.annotation.StringRes
import products.R

/**
 * Texts of the cashback overview and its help menu; the links are string resources that hold
 * the addresses.
 */
object CodeConstants {
    @StringRes val topBarTitle: Int = R.string.cashback_overview_title
    @StringRes val cashbackFaq: Int = R.string.cashback_menu_faq
    @StringRes val cashbackDocumentation: Int = R.string.cashback_menu_documentation
    @StringRes val cashbackPrivacyPolicy: Int = R.string.cashback_menu_privacy_policy
    @StringRes val cashbackTermsOfUse: Int = R.string.cashback_menu_terms_of_use
    @StringRes val cashbackUnregister: Int = R.string.cashback_menu_unregister
    /**
     * Each link is itself a string id, to be resolved to text before use; cashbackUnregister has
     * no link.
     */
    @StringRes val faqLink: Int = R.string.cashback_faq_url
    @StringRes val documentationLink: Int = R.string.cashback_documentation_url
    @StringRes val privacyPolicyLink: Int = R.string.cashback_privacy_policy_url
    @StringRes val termsOfUseLink: Int = R.string.cashback_terms_of_use_url
    /**
     * The in-shop offer gets a title, plus an error title and description for its failure state.
     */
    @StringRes val inShopTitle: Int = R.string.cashback_in_shop_offer_title
    @StringRes val inShopErrorTitle: Int = R.string.cashback_in_shop_offer_error_title
    @StringRes val inShopErrorDescription: Int = R.string.cashback_in_shop_offer_error_description
}
