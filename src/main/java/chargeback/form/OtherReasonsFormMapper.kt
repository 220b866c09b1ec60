/*
 * Builds the form for other reasons, carrying over the stored explanation and files and leaving
 * the date field empty.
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

internal object OtherReasonsFormMapper : ReasonAware<Reason.OtherReasons, ExplanationData, ExplanationState> {

    fun createForm(reason: Reason.OtherReasons, data: ExplanationData, isEditMode: Boolean): ExplanationState {
        // Uses a 230-character limit and the shared placeholder and missing-text error message.
        val inputState = TextInputState(
            text = data.explanation,
            accessibilityId = "OtherReasons_complain_input",
            maxInputLength = 230,
            placeHolderResId = CardLossStrings.explanationPlaceholderResId,
            errorMessageResId = CardLossReasonStrings.requiredTextInputMissedRequirementMessage
        )
        // Allows up to 6 files, the highest cap among these mappers, and no upload is required.
        val filesState = AttachedFilesState(
            attachedFiles = data.files,
            isFileUploadMandatory = false,
            maxFiles = 6,
            accessibilityId = "ChargebackOtherReasons_pickDocument_button"
        )
        // Any stored `data.date` is dropped because the date section is always
        // `DateInputState.EMPTY` here.
        return ExplanationState(
            reason = reason,
            isEditMode = isEditMode,
            explanationInputState = inputState,
            attachedFilesState = filesState,
            dateInputState = DateInputState.EMPTY
        )
    }
}
