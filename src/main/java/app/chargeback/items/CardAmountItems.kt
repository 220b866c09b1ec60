package app.chargeback.items

import app.viewstate.ListItemsBuilder
import chargeback.explanation.ExplanationDescriptionItem
import chargeback.explanation.ExplanationHeaderItem
import explanation.BrilaNorState as ExplanationState
import chargeback.flow.ChargebackFlowState
import resources.TeldeRelStrings
import evidence.items.EvidenceSectionDescription
import adapter.ListItem
import listutil.toItemList

object CardAmountItems : ListItemsBuilder<ExplanationState>() {

    fun createItems(flowState: ChargebackFlowState, state: ExplanationState): List<ListItem> {
        val amount = flowState.transactionData?.amount ?: throw IllegalStateException("Missing amount")
        val description = flowState.transactionData?.description
        return listOf(
                ExplanationHeaderItem(
                        amount = amount,
                        description = description,
                        header = TeldeRelStrings.explanationTitle,
                        explanationDescription = TeldeRelStrings.additionalChargeDescription,
                        step = flowState.currentStep,
                        stepCount = flowState.stepCount,
                        isShowStepIndicator = !state.isEditMode
                ),
                ExplanationDescriptionItem(state.explanationInputState),
                EvidenceSectionDescription(TeldeRelStrings.evidenceSectionText)
        ) + toItemList(buildExtraItem(state)) + buildCountItems(state)
    }
}
