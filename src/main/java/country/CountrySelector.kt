/*
 * Turns the available countries into the picker state. Each country becomes a CountryCodeItem
 * whose name comes from the resolver, or is the ISO3 code as text. An item is marked selected when
 * its NamedCountry equals the current selection. Countries whose ISO3 code is in ISO_CODES form
 * shortList in that list's order. Every other country goes to longList, sorted by its plain-text
 * name, and the picker starts with showAllCountries false.
 */
package country

import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import app.country.select.CountryCodeItem
import app.country.select.SelectCountryCodeState
import app.product.CountryNameResolver
import app.text3.Text
import text.ofValue

/**
 * Contains specific logic for the country selector in the Application's customer details.
 */
object CountrySelector {
    /**
     * The position of a code here sets its place in the short list.
     */
    private val ISO_CODES = listOf(
        "DEU", "AUT", "CHE", "GBR", "USA"
    )

    private fun createCountryItem(
        country: IsoRecognizedCountry,
        selectedCountry: NamedCountry?,
        countryNameFormat: CountryNameFormat,
        getCountryNameUseCase: CountryNameResolver,
    ): CountryCodeItem {
        // When the resolver has no text for the code, the raw ISO3 code is shown as the name.
        val countryName = getCountryNameUseCase.getCountryText(country.iso3Code)
            ?: country.iso3Code.ofValue()

        val namedCountry = NamedCountry.create(countryName, country)
        return CountryCodeItem(
            country = namedCountry,
            countryFormat = countryNameFormat,
            isSelected = (namedCountry == selectedCountry)
        )
    }

    fun buildCountryList(
        selectedCountry: NamedCountry?,
        availableCountries: List<IsoRecognizedCountry>,
        countryNameFormat: CountryNameFormat,
        getCountryNameUseCase: CountryNameResolver,
    ): SelectCountryCodeState {
        val allCountries =
            availableCountries.map { createCountryItem(it, selectedCountry, countryNameFormat, getCountryNameUseCase) }
        // A preferred code that is absent from availableCountries simply does not appear.
        val shortList = allCountries
            .filter { it.country.isoCode3 in ISO_CODES }
            .sortedWith(IsoOrderComparator())

        // Subtracting the short-list set removes every equal item, duplicates included, so no
        // country sits in both lists.
        return SelectCountryCodeState(
            shortList = shortList,
            longList = (allCountries - shortList.toSet()).sortedWith(CountryNameComparator()),
            showAllCountries = false
        )
    }

    // orders the preferred countries by their position in ISO_CODES
    private class IsoOrderComparator : Comparator<CountryCodeItem> {
        override fun compare(o1: CountryCodeItem, o2: CountryCodeItem): Int {
            // Only preferred items reach this comparator, so both indices fall in 0 to 4 and -1
            // never occurs; for example, GBR is 3 and DEU is 0, so DEU comes first.
            val o1Index = ISO_CODES.indexOf(o1.country.isoCode3)
            val o2Index = ISO_CODES.indexOf(o2.country.isoCode3)
            return o1Index compareTo o2Index
        }
    }

    // orders by the country name where it is a plain text value
    private class CountryNameComparator : Comparator<CountryCodeItem> {
        override fun compare(o1: CountryCodeItem, o2: CountryCodeItem): Int {
            // A name that is not a Text.Value compares as null, and compareValues puts nulls
            // before any string.
            val country1Name: String? = when (val name = o1.country.name) {
                is Text.Value -> name.value
                else -> null
            }
            val country2Name: String? = when (val title = o2.country.name) {
                is Text.Value -> title.value
                else -> null
            }
            return compareValues(country1Name, country2Name)
        }
    }
}
