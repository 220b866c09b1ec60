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
 * Builds the counterfeit form from an explanation, a delivery date and optional evidence files.
 */
internal object CounterfeitFormMapper :
    ReasonAware<Reason.SuspicionOfPlagiarismOrCounterfeiting, ExplanationData, ExplanationState> {

    override fun createForm(
        reason: Reason.SuspicionOfPlagiarismOrCounterfeiting,
        data: ExplanationData,
        isEditMode: Boolean
    ): ExplanationState {
        val inputState = TextInputState(
            textInitialValue = data.explanation,
            placeholder = "ChargebackCounterfeitGoods_complain_input",
            maxLength = 230,
            missedRequirementMessage = CardLossReasonStrings.requiredTextInputMissedRequirementMessage,
            invalidInputMessage = CardLossReasonStrings.disabledDateInputMessage
        )
        // Future dates are accepted for the delivery date. disabledDatesMessage supplies the text
        // for dates that remain disabled. The stored data.date is preselected.
        val dateInputState = DateInputState(
            placeholder = "ChargebackCounterfeitDelivery_date_input",
            missedRequirementMessage = CardLossReasonStrings.requiredDateInputMissedRequirementMessage,
            selectedDate = data.date,
            disabledDatesMessage = CardLossReasonStrings.disabledDateInputMessage,
            isFutureDateEnabled = true
        )
        // Evidence is optional here, with at most two files.
        val filesState = AttachedFilesState(
            files = data.files,
            isMandatory = false,
            maxFiles = 2,
            attachFileButtonKey = "ChargebackCounterfeitOrderedGoods_pickDocument_button"
        )
        return ExplanationState(
            reason = reason,
            isEditMode = isEditMode,
            explanationInputState = inputState,
            attachedFilesState = filesState,
            dateInputState = dateInputState
        )
    }
}
