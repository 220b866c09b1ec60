/*
 * Builds the explanation form for the additional-charge reason from stored claim data. It combines
 * a text input, a date input and a mandatory attachment list with the given reason and edit flag.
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

internal object AdditionalChargeFormMapper : ReasonAware<Reason.AdditionalCharge, ExplanationData, ExplanationState> {

    fun createForm(
        reason: Reason.AdditionalCharge,
        data: ExplanationData,
        isEditMode: Boolean
    ): ExplanationState {
        // The explanation is capped at 220 characters, below the 230 used by the other reason
        // mappers, and this mapper passes an empty accessibility id.
        val inputState = TextInputState(
            text = data.explanation,
            accessibilityId = "",
            maxInputLength = 220,
            placeHolderResId = CardLossStrings.explanationPlaceholderResId,
            errorMessageResId = CardLossReasonStrings.requiredTextInputMissedRequirementMessage
        )
        // Uploading is mandatory here, with at most 2 files, and files already stored in
        // `data.files` are shown again.
        val filesState = AttachedFilesState(
            attachedFiles = data.files,
            isFileUploadMandatory = true,
            maxFiles = 2,
            accessibilityId = "ChargebackAdditionalChargeReason_pickDocument_button"
        )
        // The stored date is carried over, but with an empty accessibility id, label resource 0
        // and no error text or mandatory flag passed.
        val dateInputState = DateInputState(
            accessibilityId = "",
            labelResId = 0,
            date = data.date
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
