/*
 * Folds a step's result into the unauthorized transaction chargeback flow and returns an updated
 * copy of the flow data. Only three step types are accepted here, and police report data is not
 * among them. Any other step, or any other flow variant, throws IllegalStateException.
 */
package transaction.flow

import app.zenvotro.model.CardNotOwnedOptionData
import explanation.ClaimExplanationData as ExplanationData
import chargeback.flow.ChargebackFlowData
import chargeback.flow.FlowProcessor
import chargeback.flow.FlowStepData
import transaction.selection.SelectTransactionsData

object ReviewFlowReducer : FlowProcessor {
    override fun process(stepData: FlowStepData, flowData: ChargebackFlowData): ChargebackFlowData {
        // The smart cast makes this flow variant's copy available, and the guard rejects the cash
        // variant.
        if (flowData !is ChargebackFlowData.UnauthorizedTransactionFlow) throw IllegalStateException("UnauthorizedTransactionFlowData expected")
        // For example, a CardNotOwnedOptionData step replaces only cardNotOwnedOptionData.
        return when (stepData) {
            is SelectTransactionsData -> flowData.copy(selectTransactionsData = stepData)
            is CardNotOwnedOptionData -> flowData.copy(cardNotOwnedOptionData = stepData)
            is ExplanationData -> flowData.copy(claimExplanationData = stepData)
            else -> throw IllegalStateException("$stepData is not part of this flow data")
        }
    }
}
