package com.solvevia.banking.api.selfservice.internal.model.tax

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.TaxManagementMfaData

/**
 * The answer to a tax information change request; the id comes from the envelope.
 */
data class TaxManagementResponse(val mfaId: String) {
    fun toTaxManagementData(id: String) = TaxManagementMfaData(Id(id), MfaId(mfaId))
}
