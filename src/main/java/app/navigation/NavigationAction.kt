/*
 * Enumerates four navigation targets; only the cash-in-shop action carries data, a barcode flag
 * and the account Id it applies to.
 */
package app.navigation

import com.solvevia.banking.api.core.model.common.Id

sealed interface NavigationAction {

    data class NavigateToCashInShop(
        val withBarcode: Boolean,
        val accountId: Id
    ) : NavigationAction

    data object NavigateToDetails : NavigationAction

    data object NavigateToRepaymentCalculator : NavigationAction

    data object NavigateToAccount : NavigationAction
}
