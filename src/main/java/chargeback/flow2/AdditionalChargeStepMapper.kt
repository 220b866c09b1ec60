/*
 * Merges one step's result into an additional-charge flow. process returns a copy of the flow with
 * only the matching field replaced. A flow that is not an AdditionalChargeFlow, or a step type
 * other than the four handled, throws IllegalStateException through error().
 */
package chargeback.flow2

import app.claim.clarification.ClaimClarificationData
import explanation.ClaimExplanationData as ExplanationData
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowData.AdditionalChargeFlow
import chargeback.flow.FlowProcessor
import chargeback.flow.FlowStepData
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonData

object AdditionalChargeStepMapper : FlowProcessor {

    override fun process(stepData: FlowStepData, flowData: ChargebackFlowData): ChargebackFlowData =
        if (flowData is AdditionalChargeFlow) {
            // Each branch replaces one field, so sending the same step type twice keeps only the
            // latest value.
            when (stepData) {
                is PartialAmountData -> flowData.copy(partialAmountData = stepData)
                is ChargebackReasonData -> flowData.copy(reasonData = stepData)
                is ExplanationData -> flowData.copy(claimExplanationData = stepData)
                is ClaimClarificationData -> flowData.copy(claimClarificationData = stepData)
                else -> error("$stepData is not part of this flow data")
            }
        } else {
            error("AdditionalChargeFlowData expected")
        }
}
