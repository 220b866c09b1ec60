/*
 * Models each navigation target as one case of a sealed type, so a when over Destination must
 * cover every case. Each case exposes a route, which defaults to NoneRoute, and a canNavigateBack
 * flag, which defaults to false; a case overrides either one through a constructor property.
 */
package app.navigation4

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.solleren.di.CashInShopRoutes
import app.deposit.Deposit

sealed interface Destination {
    // Destinations without their own route fall back to NoneRoute
    val route: CashInShopRoutes
        get() = CashInShopRoutes.NoneRoute
    val canNavigateBack: Boolean
        get() = false

    @z_2(parameters = 0)
    data object ToMfaBlocked : Destination

    /**
     * Unlike the interface default, onboarding and map allow going back unless the caller passes
     * false.
     */
    @z_2(parameters = 0)
    data class ToOnboarding(
        override val route: CashInShopRoutes,
        override val canNavigateBack: Boolean = true,
    ) : Destination

    @z_2(parameters = 0)
    data class ToMap(
        override val canNavigateBack: Boolean = true,
    ) : Destination

    @z_2(parameters = 0)
    data class ToAmount(
        override val route: CashInShopRoutes = CashInShopRoutes.AmountScreen,
    ) : Destination

    @z_2(parameters = 0)
    data class ToBarcode(
        val deposit: Deposit,
        override val route: CashInShopRoutes = CashInShopRoutes.BarcodeScreen,
    ) : Destination

    @z_2(parameters = 0)
    data class Back(
        val isDeleted: Boolean = false,
    ) : Destination
}
