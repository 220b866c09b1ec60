package com.solvevia.banking.customerdetails.presentation.edittaxresidency

import com.solvevia.banking.customerdetails.domain.NamedCountry

/** What the tax residency editor's screen sends to its fragment. */
sealed class CalraTorEvent {
    data class ContinueClicked(val country: NamedCountry?, val taxId: String?) : CalraTorEvent()
    object CancelClicked : CalraTorEvent()
    data class CountrySelected(val country: NamedCountry?) : CalraTorEvent()
    data class TaxIdChanged(val taxId: String) : CalraTorEvent()
    object ErrorsCleared : CalraTorEvent()
}
