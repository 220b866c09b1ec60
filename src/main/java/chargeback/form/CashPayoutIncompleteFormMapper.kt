/*
 * Builds the form for the incomplete-cash-payout reason. Only the stored explanation is carried
 * over, while the file and date sections get their empty states.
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

internal object CashPayoutIncompleteFormMapper :
    ReasonAware<Reason.CashPayoutIncomplete, ExplanationData, ExplanationState> {

    fun createForm(
        reason: Reason.CashPayoutIncomplete,
        data: ExplanationData,
        isEditMode: Boolean
    ): ExplanationState {
        // Uses a 230-character limit and the shared placeholder and missing-text error message.
        val inputState = TextInputState(
            text = data.explanation,
            accessibilityId = "ElbeRia_complain_input",
            maxInputLength = 230,
            placeHolderResId = CardLossStrings.explanationPlaceholderResId,
            errorMessageResId = CardLossReasonStrings.requiredTextInputMissedRequirementMessage
        )
        // `data.files` and `data.date` are ignored here, so any stored attachments or date will
        // not appear when this form is edited.
        return ExplanationState(
            reason = reason,
            isEditMode = isEditMode,
            explanationInputState = inputState,
            attachedFilesState = AttachedFilesState.empty,
            dateInputState = DateInputState.EMPTY
        )
    }
}
