/*
 * Builds the clarification form state for an additional-charge chargeback reason. It pairs the
 * user's existing data with a mandatory posted-date input and a mandatory file attachment section.
 * The isEditMode flag is passed through unchanged.
 */
package chargeback4

import app.claim.clarification.ClaimClarificationData
import app.claim.clarification.ClaimClarificationState
import app.viewstate.ReasonAware
import chargeback.R
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import compose.Keep2
import evidence.items.AttachedFilesState
import inputs.DateInputState

@Keep2
object AdditionalChargeStateMapper :
    ReasonAware<Reason.AdditionalCharge, ClaimClarificationData, ClaimClarificationState> {

    fun map(
        reason: Reason.AdditionalCharge,
        data: ClaimClarificationData,
        isEditMode: Boolean
    ): ClaimClarificationState {
        return ClaimClarificationState(
            reason = reason,
            isEditMode = isEditMode,
            dateInputState = DateInputState(
                accessibilityId = "chargebackAdditionalChargeClarificationDate_complain_input",
                labelResId = R.string.chargebackPresentation_clarification_datePostedInput_label,
                helperTextResId = R.string.chargebackPresentation_clarification_datePostedInput_hint,
                date = data.date,
                isInputMandatory = true
            ),
            attachedFilesState = AttachedFilesState(
                attachedFiles = data.files,
                isFileUploadMandatory = true,
                maxFiles = 4,
                accessibilityId = "ChargebackAdditionalChargeClarification_pickDocument_button",
            )
        )
    }
}
