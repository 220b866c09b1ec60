package com.solvevia.banking.api.customer.internal.model.tax

import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformationValidation

/**
 * The attributes of the tax information resource: one entry per country of tax residency.
 */
internal data class TaxInformationData(
    val customerTaxInformation: List<TaxInformationDetailData>
) {
    fun toTaxInformation(): List<TaxInformation> =
        customerTaxInformation.map { TaxInformation(it.taxId, it.calraTor) }
}

internal data class TaxInformationDetailData(
    val taxId: String?,
    val calraTor: String
)

/**
 * The attributes of a tax data validation: each entry sent, with whether its tax id is valid.
 */
internal data class TaxInformationValidationResponse(
    val customerTaxInformation: List<TaxInformationValidationData>
) {
    fun toTaxInformationValidation(): List<TaxInformationValidation> =
        customerTaxInformation.map { TaxInformationValidation(it.taxId, it.calraTor, it.isValid) }
}

internal data class TaxInformationValidationData(
    val taxId: String?,
    val calraTor: String,
    val isValid: Boolean
)
