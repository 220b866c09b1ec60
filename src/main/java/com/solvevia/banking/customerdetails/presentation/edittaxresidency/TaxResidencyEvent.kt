/*
 * Input events from the tax residency editor. Data classes carry field values, objects carry none,
 * and a when over them can be exhaustive.
 */
package com.solvevia.banking.customerdetails.presentation.edittaxresidency

import com.solvevia.banking.customerdetails.domain.NamedCountry

/** What the tax residency editor's screen sends to its fragment. */
sealed class TaxResidencyEvent {
    data class ContinueClicked(val country: NamedCountry?, val taxId: String?) : TaxResidencyEvent()
    object CancelClicked : TaxResidencyEvent()
    /**
     * The country may be null here, unlike the argument that selectCountry takes.
     */
    data class CountrySelected(val country: NamedCountry?) : TaxResidencyEvent()
    data class TaxIdChanged(val taxId: String) : TaxResidencyEvent()
    object ErrorsCleared : TaxResidencyEvent()
}
