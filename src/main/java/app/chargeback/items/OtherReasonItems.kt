/*
 * Builds the explanation screen items for a chargeback with other reasons: a header using the
 * other-reasons description, then the explanation input. The inherited buildItems and
 * buildCountItems results are appended after them.
 */
package app.chargeback.items

import app.viewstate.ListItemsBuilder
import explanation.ClaimExplanationDescriptionItemModel as ExplanationDescriptionItem
import explanation.ClaimExplanationHeaderItemModel as ExplanationHeaderItem
import explanation.ClaimExplanationState as ExplanationState
import chargeback.flow.ChargebackFlowState
import resources.CardLossStrings
import adapter.ListItem

object OtherReasonItems : ListItemsBuilder<ExplanationState>() {

    fun createItems(flowState: ChargebackFlowState, state: ExplanationState): List<ListItem> {
        // Throws IllegalStateException if transactionData or its amount is null, while a null
        // description is shown as an empty string. Unlike CardAmountItems, no evidence section
        // description is added between the input and the appended items.
        val amount = flowState.transactionData?.amount ?: throw IllegalStateException("Missing amount")
        return listOf(
                ExplanationHeaderItem(
                        amount = amount,
                        description = flowState.transactionData?.description.orEmpty(),
                        sectionHeader = CardLossStrings.explanationTitle,
                        sectionDescription = CardLossStrings.otherReasonsDescription,
                        currentStep = flowState.currentStep,
                        stepCount = flowState.stepCount,
                        showProgressBar = !state.isEditMode
                ),
                ExplanationDescriptionItem(state.explanationInputState)
        ) + buildItems(state) + buildCountItems(state)
    }
}
