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
 * Builds the general-purpose form from an explanation and optional evidence, with no date field.
 */
internal object OtherReasonsFormMapper : ReasonAware<Reason.OtherReasons, ExplanationData, ExplanationState> {

    override fun createForm(reason: Reason.OtherReasons, data: ExplanationData, isEditMode: Boolean): ExplanationState {
        val inputState = TextInputState(
            textInitialValue = data.explanation,
            placeholder = "OtherReasons_complain_input",
            maxLength = 230,
            missedRequirementMessage = CardLossReasonStrings.requiredTextInputMissedRequirementMessage,
            invalidInputMessage = CardLossReasonStrings.disabledDateInputMessage
        )
        // Up to six files are allowed, the highest limit among these forms. Attaching none is also
        // accepted.
        val filesState = AttachedFilesState(
            files = data.files,
            isMandatory = false,
            maxFiles = 6,
            attachFileButtonKey = "ChargebackOtherReasons_pickDocument_button"
        )
        // The empty date state means no date is asked for.
        return ExplanationState(
            reason = reason,
            isEditMode = isEditMode,
            explanationInputState = inputState,
            attachedFilesState = filesState,
            dateInputState = DateInputState.empty()
        )
    }
}
