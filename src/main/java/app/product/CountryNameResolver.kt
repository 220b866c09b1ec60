/*
 * Turns ISO country codes into display names: three-letter codes are matched against the
 * repository's recognized countries and named through their two-letter code, with resource texts
 * as fallback.
 */
package app.product

import app.banking.cache.CardRepository
import app.banking.support.StringResourceProvider
import app.text3.Text
import app.text3.ofValue
import compose.Keep
import resources.R.string
import java.util.Locale

@Keep
class CountryNameResolver(
    private val countryRepository: CardRepository,
    private val resourceProvider: StringResourceProvider,
) {

    private val specialCountryNames = mapOf("QZ" to resourceProvider.getString(string.app_card_country_vi))

    private fun resolveSpecialCountry(iso3Code: String): Text? = when (iso3Code) {
        XXA -> Text.Res(string.app_card_country_abroad)
        XXB -> Text.Res(string.app_card_country_dom)
        else -> null
    }

    fun getCountryName(iso2Code: String): String? {
        val displayCountry: String? = Locale("", iso2Code).displayCountry
        // A locale result equal to the code or empty counts as unnamed and defers to
        // specialCountryNames; a miss there still returns the raw locale result.
        return displayCountry?.takeIf { it != iso2Code && it.isNotEmpty() }
            ?: specialCountryNames[iso2Code]
            ?: displayCountry
    }

    /**
     * Unrecognized codes, or ones without a name, fall back to fixed texts for two codes, else
     * null.
     */
    fun getCountryText(iso3Code: String): Text? =
        countryRepository.getRecognizedCountries().firstOrNull { it.iso3Code == iso3Code }
            ?.let { getCountryName(it.iso2Code)?.ofValue() }
            ?: resolveSpecialCountry(iso3Code)

    private companion object {

        private const val XXA = "XXA"
        private const val XXB = "XXB"
    }
}
