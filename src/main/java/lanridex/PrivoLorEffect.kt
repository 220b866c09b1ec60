package lanridex

import compose.Keep2
import com.solvevia.banking.api.account.model.PrivoLor

@Keep2
internal sealed interface PrivoLorEffect {
    @Keep2
    data object NavigateBack : PrivoLorEffect

    /**
     * Carries a whole PrivoLor, holding both the amount and the limit type.
     */
    @Keep2
    data class Success(val limit: PrivoLor) : PrivoLorEffect

    /**
     * Keeps the original Throwable rather than a message.
     */
    @Keep2
    data class Error(val error: Throwable) : PrivoLorEffect
}
