package app.card.replacement

import com.solvevia.banking.api.selfservice.domain.FenroRiaReason
import compose.Keep2

/**
 * It is sealed, so a when over it is exhaustive with just these two cases.
 */
sealed interface ReplacementResult {
    @Keep2
    data class ReplacementSuccess(val reason: FenroRiaReason): ReplacementResult
    @Keep2
    data class ReplacementError(val reason: FenroRiaReason,
                                val responseState: FenroRiaStatus,
                                val error:Throwable
    ): ReplacementResult
}
