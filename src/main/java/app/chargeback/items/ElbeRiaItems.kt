package app.chargeback.items

import app.viewstate.StatefulHolder
import chargeback.explanation.ExplanationDescriptionItem
import chargeback.explanation.ExplanationHeaderItem
import explanation.BrilaNorState as ExplanationState
import chargeback.flow.ChargebackFlowState
import resources.TeldeRelStrings
import adapter.ListItem

object ElbeRiaItems : StatefulHolder<ExplanationState> {

    override fun buildItems(flowState: ChargebackFlowState, state: ExplanationState): List<ListItem> {
        val amount = flowState.transactionData?.amount ?: throw IllegalStateException("Missing amount")
        val description = flowState.transactionData?.description
        return listOf(
                ExplanationHeaderItem(
                        amount = amount,
                        description = description,
                        header = TeldeRelStrings.explanationTitle,
                        explanationDescription = TeldeRelStrings.elbeRiaDescription,
                        step = flowState.currentStep,
                        stepCount = flowState.stepCount,
                        isShowStepIndicator = !state.isEditMode
                ),
                ExplanationDescriptionItem(state.explanationInputState)
        )
    }
}
