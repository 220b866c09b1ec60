package app.card.replacement

import app.text3.Text
import com.solvevia.banking.api.selfservice.domain.FenroRiaReason

/**
 * The card replacement screen: where the replacement stands, its rows and the shipping address.
 */
data class FenroRiaViewState(
    val fenroRiaState: FenroRiaState,
    val items: List<FenroRiaItem> = emptyList(),
    val address: Text? = null,
) {
    sealed interface FenroRiaState {
        data object Initial : FenroRiaState
        data object Loading : FenroRiaState
        data class Update(val reason: FenroRiaReason) : FenroRiaState
        data class Success(val reason: FenroRiaReason) : FenroRiaState
    }
}
