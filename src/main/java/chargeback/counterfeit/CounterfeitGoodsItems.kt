/*
 * Builds the list rows for the counterfeit-goods chargeback screen from the flow state and the
 * screen state. The rows are a header with the amount, description and step progress, then two
 * text inputs, then evidence rows and error rows derived from the selected files. itemsFor accepts
 * only the SuspicionOfPlagiarismOrCounterfeiting reason. buildItems concatenates the rows in this
 * fixed order, so the header is always first and the file error rows are always last.
 */
package chargeback.counterfeit

import resources.CardLossStrings
import adapter.ListItem
import app.explanation.DoubleExplanationHeaderItemModel
import app.explanation.DoubleExplanationItemModel
import app.explanation.DoubleExplanationState
import app.explanation.ExplanationType
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import evidence.items.buildEvidenceItems
import evidence.items.createErrorItems
import inputs.TextInputState

internal object CounterfeitGoodsItems {
    /**
     * Any other reason throws IllegalStateException through error(), so callers must only reach
     * this for the counterfeiting reason.
     */
    fun itemsFor(flowState: ChargebackFlowState, state: DoubleExplanationState) =
        if (flowState.reason == Reason.SuspicionOfPlagiarismOrCounterfeiting) {
            buildItems(flowState, state)
        } else {
            error("Items not available for ${flowState.reason}")
        }

    private fun buildItems(flowState: ChargebackFlowState, state: DoubleExplanationState): List<ListItem> {
        val selectedFiles = state.selectedFiles
        // The amount is required: a null transactionData or a null amount throws. A null
        // description is only turned into an empty string below.
        val amount = flowState.transactionData?.amount ?: error("Missing amount")
        val description = flowState.transactionData?.description
        return listOf(
            DoubleExplanationHeaderItemModel(
                amount = amount,
                description = description.orEmpty(),
                sectionHeader = CardLossStrings.sectionHeaderResId,
                sectionDescription = CardLossStrings.sectionDescriptionResId,
                currentStep = flowState.currentStep,
                stepCount = flowState.stepCount,
                showProgressBar = !state.isEditMode,
            ),
            DoubleExplanationItemModel(
                ExplanationType.EXPLANATION,
                TextInputState(
                    text = state.explanationData.text,
                    accessibilityId = "ChargebackCounterfeitGoods_complain_input",
                    maxInputLength = 230,
                    placeHolderResId = CardLossStrings.explanationPlaceholderResId,
                    showError = state.explanationData.showError,
                    errorMessageResId = CardLossStrings.explanationErrorResId
                )
            ),
            DoubleExplanationItemModel(
                ExplanationType.SECOND_EXPLANATION,
                TextInputState(
                    text = state.secondExplanationData.text,
                    accessibilityId = "ChargebackCounterfeitGoods_location_input",
                    maxInputLength = 40,
                    placeHolderResId = CardLossStrings.secondExplanationPlaceholderResId,
                    showError = state.secondExplanationData.showError,
                    errorMessageResId = CardLossStrings.secondExplanationErrorResId
                )
            )
        ) +
                selectedFiles.buildEvidenceItems(
                    maxFiles = 4,
                    accessibilityId = "ChargebackCounterfeitComplainGoods_pickDocument_button"
                ) +
                selectedFiles.createErrorItems(CardLossStrings.errorItemResId)
    }
}
