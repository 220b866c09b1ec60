/*
 * Builds the form for both unauthorized-transaction reasons. It takes the base `Reason` type
 * because the dispatcher routes two distinct reason values here.
 */
package chargeback.form

import app.viewstate.ReasonAware
import explanation.ClaimExplanationData as ExplanationData
import explanation.ClaimExplanationState as ExplanationState
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import evidence.items.AttachedFilesState
import strings.CardLossReasonStrings
import inputs.DateInputState
import inputs.TextInputState
import resources.CardLossStrings

internal object UnauthorizedFormMapper :
    ReasonAware<Reason, ExplanationData, ExplanationState> {

    fun createForm(
        reason: Reason,
        data: ExplanationData,
        isEditMode: Boolean
    ): ExplanationState {
        // Uses a 230-character limit and the shared placeholder and missing-text error message.
        val inputState = TextInputState(
            text = data.explanation,
            accessibilityId = "UnauthorizedTransaction_complain_input",
            maxInputLength = 230,
            placeHolderResId = CardLossStrings.explanationPlaceholderResId,
            errorMessageResId = CardLossReasonStrings.requiredTextInputMissedRequirementMessage
        )
        // Stored files and date are discarded, and the given reason is passed through unchanged.
        return ExplanationState(
            reason = reason,
            isEditMode = isEditMode,
            explanationInputState = inputState,
            attachedFilesState = AttachedFilesState.empty,
            dateInputState = DateInputState.EMPTY
        )
    }
}
