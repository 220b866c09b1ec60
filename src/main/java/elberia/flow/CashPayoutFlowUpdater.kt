/*
 * Merges the data from one finished step into an incomplete cash payout flow, returning a copy in
 * which only the matching field is replaced.
 */
package elberia.flow

import explanation.ClaimExplanationData as ExplanationData
import chargeback.flow.ChargebackFlowData
import chargeback.flow.FlowProcessor
import chargeback.flow.FlowStepData
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData

object CashPayoutFlowUpdater : FlowProcessor {
    @Suppress("UnsafeCallOnNullableType")
    override fun process(stepData: FlowStepData, flowData: ChargebackFlowData): ChargebackFlowData {
        // Any other flow variant throws an IllegalStateException here; passing the check
        // smart-casts flowData so its copy can be used.
        check(flowData is ChargebackFlowData.CashPayoutIncompleteFlow) { "ElbeRiaIncompleteFlowData expected" }
        // Only PartialAmountData and ExplanationData are accepted, and any other step type throws.
        return when (stepData) {
            is PartialAmountData -> flowData.copy(partialAmountData = stepData)
            is ExplanationData -> flowData.copy(claimExplanationData = stepData)
            else -> error("$stepData is not part of this flow data")
        }
    }
}
