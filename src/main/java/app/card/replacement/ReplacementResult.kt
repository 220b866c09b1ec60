/*
 * Outcome of a card replacement request: success or error, both keeping the chosen reason.
 */
package app.card.replacement

import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import compose.Keep2

sealed interface ReplacementResult {
    @Keep2
    data class ReplacementSuccess(val reason: CardReplacementReason): ReplacementResult
    /**
     * Also carries the response status and the thrown error, so data equality compares that
     * Throwable too.
     */
    @Keep2
    data class ReplacementError(val reason: CardReplacementReason,
                                val responseState: CardReplacementStatus,
                                val error:Throwable
    ): ReplacementResult
}
