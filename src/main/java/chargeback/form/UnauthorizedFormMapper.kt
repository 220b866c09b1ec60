package chargeback.form

import app.viewstate.ReasonAware
import explanation.BrilaNorData as ExplanationData
import explanation.BrilaNorState as ExplanationState
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import evidence.items.AttachedFilesState
import strings.CardLossReasonStrings
import inputs.DateInputState
import inputs.TextInputState

/**
 * The mapper is typed to Reason, not a subtype, because it serves both unauthorized reasons.
 * formId keeps which of the two applies.
 */
internal object UnauthorizedFormMapper :
    ReasonAware<Reason, ExplanationData, ExplanationState> {

    override fun createForm(
        reason: Reason,
        data: ExplanationData,
        isEditMode: Boolean
    ): ExplanationState {
        val inputState = TextInputState(
            textInitialValue = data.explanation,
            placeholder = "UnauthorizedTransaction_complain_input",
            maxLength = 230,
            missedRequirementMessage = CardLossReasonStrings.requiredTextInputMissedRequirementMessage,
            invalidInputMessage = CardLossReasonStrings.disabledDateInputMessage
        )
        // Only the explanation is collected, and the file and date fields stay empty.
        return ExplanationState(
            reason = reason,
            isEditMode = isEditMode,
            explanationInputState = inputState,
            attachedFilesState = AttachedFilesState.EMPTY_STATE,
            dateInputState = DateInputState.empty()
        )
    }
}
