/*
 * One-off outcomes for the limit screen: go back, a resulting InstantPaymentLimit, or a failure's
 * Throwable. Because the interface is sealed, a when can cover all three.
 */
package lanridex

import compose.Keep2
import com.solvevia.banking.api.account.model.InstantPaymentLimit

@Keep2
internal sealed interface InstantPaymentLimitEffect {
    @Keep2
    data object NavigateBack : InstantPaymentLimitEffect

    @Keep2
    data class Success(val limit: InstantPaymentLimit) : InstantPaymentLimitEffect

    @Keep2
    data class Error(val error: Throwable) : InstantPaymentLimitEffect
}
