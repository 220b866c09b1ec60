/*
 * Immutable screen state for changing a mobile number: the number and country shown at start, the
 * current input and selection, plus tax data.
 */
package app.mobilenumber.change

import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.customerdetails.domain.NamedCountry

/**
 * Every field has a default, so ChangeMobileState() gives the empty starting state.
 */
data class ChangeMobileState(

    val isSmsLegiNumber: Boolean = false,
    val isLoading: Boolean = false,
    val initialNumberToDisplay: String = "",
    val initialCountryToDisplay: NamedCountry? = null,
    val currentMobileNumber: String = "",
    val selectedCountry: NamedCountry? = null,
    val taxInformation: List<TaxInformation>? = null,
    val isTaxInformationUpdateNeeded: Boolean = false,
) {
}
