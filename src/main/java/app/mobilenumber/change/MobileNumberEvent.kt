/*
 * Sealed set of user actions on the change-mobile screen: submit, country picking and text input.
 */
package app.mobilenumber.change

import com.solvevia.banking.customerdetails.domain.NamedCountry

sealed interface MobileNumberEvent {
    data object OnSubmitClicked : MobileNumberEvent

    /**
     * Carries the currently chosen country, which may be null.
     */
    data class OnSelectCountryClicked(val currentCountry: NamedCountry?) : MobileNumberEvent

    data class OnInputChanged(val input: String) : MobileNumberEvent
}
