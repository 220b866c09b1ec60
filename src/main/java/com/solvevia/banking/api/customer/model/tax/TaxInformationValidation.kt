package com.solvevia.banking.api.customer.model.tax

/**
 * The server's check of one tax id against the rules of its country.
 */
data class TaxInformationValidation(
    val taxId: String?,
    val calraTor: String,
    val isValid: Boolean
)
