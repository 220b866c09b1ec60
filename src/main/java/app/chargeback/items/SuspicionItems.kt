/*
 * Builds the explanation screen items for a suspected plagiarism or counterfeiting chargeback. The
 * header reuses the card-not-owned title and carries the state's cardNotOwnedDescription. A date
 * picker bound to dateInputState sits between the header and the explanation input, and the
 * inherited buildItems and buildCountItems results are appended last.
 */
package app.chargeback.items

import app.viewstate.ListItemsBuilder
import explanation.ClaimExplanationDescriptionItemModel as ExplanationDescriptionItem
import explanation.ClaimExplanationHeaderItemModel as ExplanationHeaderItem
import explanation.ClaimExplanationState as ExplanationState
import chargeback.flow.ChargebackFlowState
import resources.CardLossStrings
import inputs.DatePickerItemModel
import adapter.ListItem

object SuspicionItems : ListItemsBuilder<ExplanationState>() {

    fun createItems(flowState: ChargebackFlowState, state: ExplanationState): List<ListItem> {
        // Throws IllegalStateException when transactionData or its amount is null, so transaction
        // data must be set before this runs. A null description is shown as an empty string, and
        // the progress bar is hidden while the state is in edit mode.
        val amount = flowState.transactionData?.amount ?: throw IllegalStateException("Missing amount")
        val description = flowState.transactionData?.description
        return listOf(
                ExplanationHeaderItem(
                        amount = amount,
                        description = description.orEmpty(),
                        sectionHeader = CardLossStrings.cardNotOwnedTitle,
                        sectionDescription = CardLossStrings.suspicionDescription,
                        currentStep = flowState.currentStep,
                        stepCount = flowState.stepCount,
                        showProgressBar = !state.isEditMode,
                        cardNotOwnedDescription = state.cardNotOwnedDescription
                ),
                DatePickerItemModel(state.dateInputState),
                ExplanationDescriptionItem(state.explanationInputState)
        ) + buildItems(state) + buildCountItems(state)
    }
}
