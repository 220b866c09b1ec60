/*
 * Looks up a recognized country by its three-letter code and pairs its codes with a display name.
 */
package app.personalinfo

import app.banking.cache.CardRepository
import app.product.CountryNameResolver
import app.text3.ofValue
import com.solvevia.banking.customerdetails.domain.NamedCountry

class NamedCountryResolver(
  private val countryRepository: CardRepository,
  private val getCountryNameUseCase: CountryNameResolver
) {

  fun findNamedCountry(iso3Code: String): NamedCountry {
    // Compares codes exactly; first throws NoSuchElementException when no recognized country has
    // this code.
    val country = countryRepository.getRecognizedCountries().first { it.iso3Code == iso3Code }

    // When the name resolver returns null, the name falls back to the code itself, wrapped by
    // ofValue.
    return NamedCountry(
      name = getCountryNameUseCase.getCountryText(iso3Code) ?: iso3Code.ofValue(),
      isoAlpha2Code = country.iso2Code,
      isoAlpha3Code = country.iso3Code,
      countryCode = country.countryCode
    )
  }
}
