package com.solvevia.banking.api.customer.model.phone

import java.io.Serializable

/**
 * A phone number in its parts.
 * @property countryCode The international calling code, such as "+49".
 * @property country The ISO 3166 alpha-3 code of the country of the number, such as "DEU".
 */
data class PhoneNumber(
    val countryCode: String,
    val areaCode: String,
    val callNumber: String,
    val extension: String?,
    val country: String?
) : Serializable
