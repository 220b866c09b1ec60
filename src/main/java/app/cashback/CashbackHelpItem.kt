/*
 * Defines the fixed set of cashback help menu entries. Each entry is a singleton that binds one
 * drawable icon and one string resource id through the sealed base constructor. Because the class
 * is sealed and every entry is a data object, a when over CashbackHelpItem can cover all five
 * entries without an else branch, and each entry compares equal only to itself.
 */
package app.cashback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import menu.MenuItem
import resources.product.CodeConstants
import resources.product.ProductIconResources

/**
 * Each entry pairs a drawable resource with a string resource; icon overrides the MenuItem
 * member, and title is a string resource id.
 */
sealed class CashbackHelpItem(
    @DrawableRes override val icon: Int,
    @StringRes val title: Int
) : MenuItem {
    data object CashbackFaq : CashbackHelpItem(
        icon = ProductIconResources.faq,
        title = CodeConstants.cashbackFaq
    )

    data object Documentation : CashbackHelpItem(
        icon = ProductIconResources.documentation,
        title = CodeConstants.cashbackDocumentation
    )

    data object PrivacyPolicy : CashbackHelpItem(
        icon = ProductIconResources.privacyPolicy,
        title = CodeConstants.cashbackPrivacyPolicy
    )

    data object TermsOfUse : CashbackHelpItem(
        icon = ProductIconResources.termsOfUse,
        title = CodeConstants.cashbackTermsOfUse
    )

    data object Unregister : CashbackHelpItem(
        icon = ProductIconResources.unregister,
        title = CodeConstants.cashbackUnregister
    )
}
