package com.solvevia.banking.api.selfservice.internal.model.tax

import com.solvevia.banking.api.selfservice.domain.TaxProcessMetaData
import com.solvevia.banking.api.selfservice.domain.TaxProcessStatus

/**
 * The state of a tax information change as the endpoint sends it.
 */
data class TaxProcessMetaResponse(val status: String) {
    fun toTaxProcessMetaData() = TaxProcessMetaData(TaxProcessStatus.create(status))
}
