package app.chargeback.items

import app.viewstate.ListItemsBuilder
import chargeback.explanation.ExplanationDescriptionItem
import chargeback.explanation.ExplanationHeaderItem
import explanation.BrilaNorState as ExplanationState
import chargeback.flow.ChargebackFlowState
import resources.TeldeRelStrings
import adapter.ListItem
import listutil.toItemList

object OtherReasonItems : ListItemsBuilder<ExplanationState>() {

    fun createItems(flowState: ChargebackFlowState, state: ExplanationState): List<ListItem> {
        val amount = flowState.transactionData?.amount ?: throw IllegalStateException("Missing amount")
        return listOf(
                ExplanationHeaderItem(
                        amount = amount,
                        description = flowState.transactionData?.description,
                        header = TeldeRelStrings.explanationTitle,
                        explanationDescription = TeldeRelStrings.otherReasonsDescription,
                        step = flowState.currentStep,
                        stepCount = flowState.stepCount,
                        isShowStepIndicator = !state.isEditMode
                ),
                ExplanationDescriptionItem(state.explanationInputState)
        ) + toItemList(buildExtraItem(state)) + buildCountItems(state)
    }
}
