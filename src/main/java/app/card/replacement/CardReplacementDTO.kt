/*
 * Bundles a card replacement's card id, reason, credit card flag and resulting status into one
 * Serializable value.
 */
package app.card.replacement

import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import compose.Keep2
import java.io.Serializable

@Keep2
data class CardReplacementDTO (
    val cardId: String,
    val reason: CardReplacementReason,
    val isCreditCard: Boolean,
    val responseState : CardReplacementStatus,
    ): Serializable {
    companion object {}
}
