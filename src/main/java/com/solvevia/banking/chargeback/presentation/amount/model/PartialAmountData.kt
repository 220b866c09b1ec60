/*
 * Carries an optional Amount as flow-step data; EMPTY is the shared instance whose amount is null.
 */
package com.solvevia.banking.chargeback.presentation.amount.model

import chargeback.flow.FlowStepData
import com.solvevia.banking.api.core.model.common.Amount

data class PartialAmountData(val partialAmount: Amount?) : FlowStepData {

    companion object {
        val EMPTY = PartialAmountData(null)
    }
}
