package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

/**
 * One tax country with its tax id, as a change request sends it.
 * @property calraTor The ISO 3166 alpha-3 code of the country.
 */
data class TaxManagementAttributes(
    val taxId: String?,
    val calraTor: String
) : Serializable
