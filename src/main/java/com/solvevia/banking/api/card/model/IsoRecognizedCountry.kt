package com.solvevia.banking.api.card.model

/**
 * A country that has an ISO 3166 alpha-2 code.
 * @property emojiCode The flag of the country.
 * @property countryCode The calling code, such as "+49", or "" when none is known.
 */
data class IsoRecognizedCountry(
    val iso2Code: String,
    override val iso3Code: String,
    val emojiCode: String,
    val countryCode: String,
    val continent: Continent
) : Country(iso3Code)
