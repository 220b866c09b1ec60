/*
 * Builds the form for suspected plagiarism or counterfeit goods. Among these mappers it is the
 * only one whose date field is mandatory with its own label and error text, alongside the
 * explanation and optional attachments.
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

internal object CounterfeitFormMapper :
    ReasonAware<Reason.SuspicionOfPlagiarismOrCounterfeiting, ExplanationData, ExplanationState> {

    fun createForm(
        reason: Reason.SuspicionOfPlagiarismOrCounterfeiting,
        data: ExplanationData,
        isEditMode: Boolean
    ): ExplanationState {
        // Uses a 230-character limit with the shared placeholder and missing-text error message.
        val inputState = TextInputState(
            text = data.explanation,
            accessibilityId = "ChargebackCounterfeitGoods_complain_input",
            maxInputLength = 230,
            placeHolderResId = CardLossStrings.explanationPlaceholderResId,
            errorMessageResId = CardLossReasonStrings.requiredTextInputMissedRequirementMessage
        )
        // The stored data.date is preselected.
        val dateInputState = DateInputState(
            accessibilityId = "ChargebackCounterfeitDelivery_date_input",
            labelResId = CardLossStrings.DELIVERY_DATE_LABEL,
            date = data.date,
            errorResId = CardLossReasonStrings.requiredDateInputMissedRequirementMessage,
            isInputMandatory = true
        )
        // Attachments are optional here, capped at 2, and stored files are shown again.
        val filesState = AttachedFilesState(
            attachedFiles = data.files,
            isFileUploadMandatory = false,
            maxFiles = 2,
            accessibilityId = "ChargebackCounterfeitOrderedGoods_pickDocument_button"
        )
        // All three sections are built from `data`, so editing an existing claim restores text,
        // date and files.
        return ExplanationState(
            reason = reason,
            isEditMode = isEditMode,
            explanationInputState = inputState,
            attachedFilesState = filesState,
            dateInputState = dateInputState
        )
    }
}
