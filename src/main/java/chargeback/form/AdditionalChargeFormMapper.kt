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
 * Builds the additional-charge form from a text explanation, a date and mandatory document
 * evidence.
 */
internal object AdditionalChargeFormMapper : ReasonAware<Reason.AdditionalCharge, ExplanationData, ExplanationState> {

    override fun createForm(
        reason: Reason.AdditionalCharge,
        data: ExplanationData,
        isEditMode: Boolean
    ): ExplanationState {
        // This limit is 220 characters, lower than the 230 used by the other reason forms, and the
        // placeholder is empty.
        val inputState = TextInputState(
            textInitialValue = data.explanation,
            placeholder = "",
            maxLength = 220,
            missedRequirementMessage = CardLossReasonStrings.requiredTextInputMissedRequirementMessage,
            invalidInputMessage = CardLossReasonStrings.disabledDateInputMessage
        )
        // Evidence is mandatory here, unlike in the other reason forms, and at most two files are
        // allowed.
        val filesState = AttachedFilesState(
            files = data.files,
            isMandatory = true,
            maxFiles = 2,
            attachFileButtonKey = "ChargebackAdditionalChargeReason_pickDocument_button"
        )
        // Starts from the stored data.date, so edit mode shows the previously chosen date.
        val dateInputState = DateInputState(
            placeholder = "",
            missedRequirementMessage = 0,
            selectedDate = data.date
        )
        return ExplanationState(
            reason = reason,
            isEditMode = isEditMode,
            explanationInputState = inputState,
            dateInputState = dateInputState,
            attachedFilesState = filesState
        )
    }
}
