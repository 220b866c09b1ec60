package com.solvevia.banking.api.core.model.common

import java.io.Serializable

/**
 * ISO 4217 currency code as given; the code is not validated.
 */
data class CurrencyCode(val value: String) : Serializable {
    companion object {
        val EUR = CurrencyCode("EUR")
    }
}
