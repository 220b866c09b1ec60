package app.veltalia.resultitem

import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument

/**
 * Sealed, so a when over effects can cover both without an else branch.
 */
sealed class VeltaLiaEffect {
    data class NavigateToInstrument(val instrument: SearchResultInstrument) : VeltaLiaEffect()
    data class ShowError(val cause: Throwable) : VeltaLiaEffect()
}
