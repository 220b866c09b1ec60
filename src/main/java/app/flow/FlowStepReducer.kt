/*
 * Merges one chargeback step's data into counterfeits-suspected flow data and returns an updated
 * copy. Any other flow type or step type fails through error().
 */
package app.flow

import app.explanation.DoubleExplanationData
import explanation.ClaimExplanationData as ExplanationData
import chargeback.flow.ChargebackFlowData
import chargeback.flow.FlowProcessor
import chargeback.flow.FlowStepData

object FlowStepReducer :
    FlowProcessor {

    override fun process(
        stepData: FlowStepData,
        flowData: ChargebackFlowData
    ): ChargebackFlowData {
        if (flowData !is ChargebackFlowData.CounterfeitsSuspectedFlow) {
            error("CounterfeitsSuspectedFlowData expected")
        }
        // ExplanationData fills orderedGoodData and DoubleExplanationData fills complainGoodData;
        // copy carries over every other field unchanged.
        return when (stepData) {
            is ExplanationData -> flowData.copy(orderedGoodData = stepData)
            is DoubleExplanationData -> flowData.copy(complainGoodData = stepData)
            else -> error("$stepData is not part of this flow data")
        }
    }
}
