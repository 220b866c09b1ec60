package com.solvevia.banking.api.card.model

/**
 * A country whose alpha-3 code has no known alpha-2 code.
 */
data class UnrecognizedCountry(
    override val iso3Code: String
) : Country(iso3Code)
