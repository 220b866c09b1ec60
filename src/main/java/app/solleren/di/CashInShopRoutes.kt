/*
 * Lists the cash-in-shop flow's destinations as serializable singleton objects, so that each one
 * can serve as a navigation route.
 */
package app.solleren.di

import kotlinx.serialization.Serializable

sealed interface CashInShopRoutes {

    @Serializable
    data object AmountScreen : CashInShopRoutes

    @Serializable
    data object IntroScreen : CashInShopRoutes

    @Serializable
    data object IntroConsentScreen : CashInShopRoutes


    @Serializable
    data object IntroPartnerScreen : CashInShopRoutes

    @Serializable
    data object BarcodeScreen : CashInShopRoutes

    @Serializable
    data object NoneRoute : CashInShopRoutes
}
