/*
 * Pairs a country with its name format and a selected flag that defaults to false.
 */
package app.country.select

import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import compose.Keep

@Keep
data class CountryCodeItem(
    val country: NamedCountry,
    val countryNameFormat: CountryNameFormat,
    val isSelected: Boolean = false,
)
