/*
 * Maps each recognized country to a CountryCodeItem, splits off the three frequently used ones and
 * orders them as FREQUENTLY_USED lists them; the returned state is never loading.
 */
package app.country.mapper

import app.country.select.CountryCodeItem
import app.country.select.SelectCountryCodeState
import app.product.CountryNameResolver
import app.text3.ofValue
import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry

/**
 * Builds the country code picker from the recognized countries: the neighbouring home countries
 * first, then all others in the order the server sends them, with the chosen country marked.
 */
object SelectCountryCodeStateMapper {

    private val FREQUENTLY_USED = listOf("DEU", "AUT", "CHE")

    fun buildCountryList(
        selectedCountry: NamedCountry?,
        countries: List<IsoRecognizedCountry>,
        countryNameFormat: CountryNameFormat,
        countryNameUseCase: CountryNameResolver,
    ): SelectCountryCodeState {
        // When the resolver has no text for a country, its ISO alpha-3 code itself becomes the
        // displayed name.
        val items = countries.map { country ->
            val named = NamedCountry(
                name = countryNameUseCase.getCountryText(country.iso3Code) ?: country.iso3Code.ofValue(),
                isoAlpha2Code = country.iso2Code,
                isoAlpha3Code = country.iso3Code,
                countryCode = country.countryCode,
            )
            // Matching is by alpha-3 code, and a null selected country marks no item.
            CountryCodeItem(named, countryNameFormat, isSelected = named.isoAlpha3Code == selectedCountry?.isoAlpha3Code)
        }
        // partition keeps the server order in both lists, so only the frequent list needs sorting:
        // for example AUT, DEU, CHE becomes DEU, AUT, CHE.
        val (frequent, others) = items.partition { it.country.isoAlpha3Code in FREQUENTLY_USED }
        return SelectCountryCodeState(
            frequentlyUsedItems = frequent.sortedBy { FREQUENTLY_USED.indexOf(it.country.isoAlpha3Code) },
            allOtherItems = others,
            isLoading = false,
        )
    }
}
