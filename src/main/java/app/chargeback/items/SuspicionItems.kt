package app.chargeback.items

import app.viewstate.ListItemsBuilder
import chargeback.explanation.ExplanationDescriptionItem
import chargeback.explanation.ExplanationHeaderItem
import explanation.BrilaNorState as ExplanationState
import chargeback.flow.ChargebackFlowState
import resources.TeldeRelStrings
import inputs.DatePickerItemModel
import adapter.ListItem
import listutil.toItemList

object SuspicionItems : ListItemsBuilder<ExplanationState>() {

    fun createItems(flowState: ChargebackFlowState, state: ExplanationState): List<ListItem> {
        val amount = flowState.transactionData?.amount ?: throw IllegalStateException("Missing amount")
        val description = flowState.transactionData?.description
        return listOf(
                ExplanationHeaderItem(
                        amount = amount,
                        description = description,
                        header = TeldeRelStrings.zenvoTroTitle,
                        explanationDescription = TeldeRelStrings.suspicionDescription,
                        step = flowState.currentStep,
                        stepCount = flowState.stepCount,
                        isShowStepIndicator = !state.isEditMode,
                        dateDescription = state.zenvoTroDescription
                ),
                DatePickerItemModel(state.dateInputState),
                ExplanationDescriptionItem(state.explanationInputState)
        ) + toItemList(buildExtraItem(state)) + buildCountItems(state)
    }
}
