/*
 * Sealed set of destinations the transfer-limit flow can request: going back, or opening the
 * instant-payment limit screen with the account, its instant limit and its transfer limit amount.
 */
package app.transfer.limit

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.core.model.common.Amount

sealed interface NavigationAction {
    @z_2(parameters = 0)
    data object NavigateBack : NavigationAction

    @z_2(parameters = 0)
    data class NavigateToInstantPaymentLimit(
        val account: Account,
        val instantTransferLimit: InstantPaymentLimit,
        val transferLimit: Amount,
    ) : NavigationAction
}
