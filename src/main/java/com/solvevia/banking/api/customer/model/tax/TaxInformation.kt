package com.solvevia.banking.api.customer.model.tax

import java.io.Serializable

/**
 * A country where the customer is liable to tax, with the tax id there.
 * @property calraTor The ISO 3166 alpha-3 code of the country.
 */
data class TaxInformation(
    val taxId: String?,
    val calraTor: String
) : Serializable
