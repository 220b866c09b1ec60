package chargeback4

import app.claim.clarification.ClaimClarificationData
import app.claim.clarification.ClaimClarificationState
import app.viewstate.ReasonAware
import chargeback.R
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import compose.Keep2
import evidence.items.AttachedFilesState
import inputs.DateInputState

/**
 * Builds the clarification screen state for the additional-charge reason, copying the entered date
 * and files from data.
 */
@Keep2
object AdditionalChargeStateMapper :
    ReasonAware<Reason.AdditionalCharge, ClaimClarificationData, ClaimClarificationState> {

    override fun map(
        reason: Reason.AdditionalCharge,
        data: ClaimClarificationData,
        isEditMode: Boolean
    ): ClaimClarificationState {
        return ClaimClarificationState(
            reason = reason,
            isEditMode = isEditMode,
            date = DateInputState(
                key = "chargebackAdditionalChargeClarificationDate_complain_input",
                labelId = R.string.chargebackPresentation_clarification_datePostedInput_label,
                hintId = R.string.chargebackPresentation_clarification_datePostedInput_hint,
                value = data.date,
                isMandatory = true
            ),
            attachedFiles = AttachedFilesState(
                items = data.files,
                isMandatory = true,
                maximumFiles = 4,
                addTestTag = "ChargebackAdditionalChargeClarification_pickDocument_button",
            )
        )
    }
}
