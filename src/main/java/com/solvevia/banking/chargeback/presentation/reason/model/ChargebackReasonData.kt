/*
 * Carries a chargeback reason label as flow step data, plus a blank EMPTY instance.
 */
package com.solvevia.banking.chargeback.presentation.reason.model

import chargeback.flow.FlowStepData

data class ChargebackReasonData(
    val label: String
) : FlowStepData {

    companion object {
        val EMPTY = ChargebackReasonData(label = "")
    }
}
