/*
 * Folds one finished step's result into the unauthorized cash transaction chargeback flow by
 * returning a copy of the flow data with the matching field replaced. Each call yields a new flow
 * value. A wrong flow variant and an unrecognized step type both throw IllegalStateException.
 */
package transaction.flow

import app.zenvotro.model.CardNotOwnedOptionData
import app.police.PoliceReportData
import explanation.ClaimExplanationData as ExplanationData
import chargeback.flow.ChargebackFlowData
import chargeback.flow.FlowProcessor
import chargeback.flow.FlowStepData
import transaction.selection.SelectTransactionsData

object ConfirmFlowReducer : FlowProcessor {
    override fun process(stepData: FlowStepData, flowData: ChargebackFlowData): ChargebackFlowData {
        // The guard smart-casts flowData so its copy can be called, and it rejects every other
        // flow variant.
        if (flowData !is ChargebackFlowData.UnauthorizedCashTransactionFlow) throw IllegalStateException("UnauthorizedTransactionFlowData expected")
        // For example, a PoliceReportData step replaces only policeReportData and leaves the rest
        // unchanged.
        return when (stepData) {
            is PoliceReportData -> flowData.copy(policeReportData = stepData)
            is SelectTransactionsData -> flowData.copy(selectTransactionsData = stepData)
            is CardNotOwnedOptionData -> flowData.copy(cardNotOwnedOptionData = stepData)
            is ExplanationData -> flowData.copy(claimExplanationData = stepData)
            else -> throw IllegalStateException("$stepData is not part of this flow data")
        }
    }
}
