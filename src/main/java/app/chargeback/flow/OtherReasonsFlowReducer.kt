/*
 * Folds one step's result into the other-reasons chargeback flow state. A partial amount or a
 * claim explanation replaces its own slot in a copy of the flow data. Any other step data, or flow
 * data of another kind, fails with IllegalStateException.
 */
package app.chargeback.flow

import explanation.ClaimExplanationData as ExplanationData
import chargeback.flow.ChargebackFlowData
import chargeback.flow.FlowProcessor
import chargeback.flow.FlowStepData
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData

object OtherReasonsFlowReducer : FlowProcessor {

    override fun process(
        stepData: FlowStepData,
        flowData: ChargebackFlowData
    ): ChargebackFlowData {
        if (flowData !is ChargebackFlowData.OtherReasonsFlow) {
            throw IllegalStateException("OtherReasonsFlowData expected")
        }
        // Each branch returns a new copy and leaves the incoming flowData unchanged.
        return when (stepData) {
            is PartialAmountData -> flowData.copy(partialAmountData = stepData)
            is ExplanationData -> flowData.copy(claimExplanationData = stepData)
            else -> throw IllegalStateException("$stepData is not part of this flow data")
        }
    }

}
