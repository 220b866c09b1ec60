package com.solvevia.banking.api.customer.model.personalinformation

import java.io.Serializable

/**
 * The customer's nationalities, as ISO country codes.
 */
data class Nationalities(
    val nationality: String?,
    val secondNationality: String?
) : Serializable
