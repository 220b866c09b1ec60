/*
 * Turns the chargeback flow's transaction and the explanation state into the two list rows of the
 * cash payout explanation step: a header with amount and progress, then the explanation input.
 */
package app.chargeback.items

import app.viewstate.StatefulHolder
import explanation.ClaimExplanationDescriptionItemModel as ExplanationDescriptionItem
import explanation.ClaimExplanationHeaderItemModel as ExplanationHeaderItem
import explanation.ClaimExplanationState as ExplanationState
import chargeback.flow.ChargebackFlowState
import resources.CardLossStrings
import adapter.ListItem

object CashPayoutItems : StatefulHolder<ExplanationState> {

    fun buildItems(flowState: ChargebackFlowState, state: ExplanationState): List<ListItem> {
        // A missing transaction or amount throws IllegalStateException, so this must only be
        // called once the flow holds the transaction's amount.
        val amount = flowState.transactionData?.amount ?: throw IllegalStateException("Missing amount")
        val description = flowState.transactionData?.description
        // The progress bar is hidden in edit mode, and a null description becomes an empty string.
        return listOf(
                ExplanationHeaderItem(
                        amount = amount,
                        description = description.orEmpty(),
                        sectionHeader = CardLossStrings.explanationTitle,
                        sectionDescription = CardLossStrings.cashPayoutDescription,
                        currentStep = flowState.currentStep,
                        stepCount = flowState.stepCount,
                        showProgressBar = !state.isEditMode
                ),
                ExplanationDescriptionItem(state.explanationInputState)
        )
    }
}
