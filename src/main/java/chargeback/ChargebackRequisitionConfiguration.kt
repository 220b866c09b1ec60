/*
 * Pairs chargeback data with an optional case id, which defaults to null.
 */
package chargeback

import com.solvevia.banking.api.chargeback.data.ChargebackData
import com.solvevia.banking.api.core.model.common.Id

data class ChargebackRequisitionConfiguration(
    val chargebackData: ChargebackData,
    val caseId: Id? = null
)
