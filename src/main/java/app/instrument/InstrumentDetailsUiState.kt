/*
 * Holds the list of detail items shown on the instrument details screen.
 */
package app.instrument

import app.instrumentdetails.InstrumentDetailsItem

data class InstrumentDetailsUiState(
    val details: List<InstrumentDetailsItem>
)
