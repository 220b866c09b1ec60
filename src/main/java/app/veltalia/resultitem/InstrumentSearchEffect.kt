/*
 * One-off outcomes of an instrument search: open a found instrument, or show an error.
 */
package app.veltalia.resultitem

import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument

sealed class InstrumentSearchEffect {
    data class NavigateToInstrument(val instrument: SearchResultInstrument) : InstrumentSearchEffect()
    data class ShowError(val cause: Throwable) : InstrumentSearchEffect()
}
