package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * A country, known by its ISO 3166 alpha-3 code.
 */
sealed class Country(open val iso3Code: String) : Serializable
