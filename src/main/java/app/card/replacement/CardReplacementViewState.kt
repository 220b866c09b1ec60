package app.card.replacement

import app.text3.Text
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason

/**
 * The card replacement screen: where the replacement stands, its rows and the shipping address.
 */
data class CardReplacementViewState(
    val cardReplacementState: CardReplacementState,
    val items: List<CardReplacementItem> = emptyList(),
    val address: Text? = null,
) {
    sealed interface CardReplacementState {
        data object Initial : CardReplacementState
        data object Loading : CardReplacementState
        data class Update(val reason: CardReplacementReason) : CardReplacementState
        data class Success(val reason: CardReplacementReason) : CardReplacementState
    }
}
