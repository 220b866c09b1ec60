/*
 * Extensions on the claim clarification state that decide whether every validation check passed
 * and pick the message for the first failed check.
 */
package chargeback.validation

import androidx.annotation.StringRes
import app.claim.clarification.ClaimClarificationState
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import resources.CardLossStrings

/**
 * Fails only when the date is mandatory and no date is set.
 */
internal fun ClaimClarificationState.isSectionValid(): Boolean {
    return !dateInputState.isInputMandatory || dateInputState.date != null
}

internal fun Result.allChecksPassed(): Boolean =
    dateMandatoryCheckPassed && fileUploadMandatoryCheckPassed && totalFilesSizeCheckPassed

/**
 * File-upload failure is checked before size failure; a result failing only the date check throws
 * IllegalStateException.
 */
@StringRes
internal fun ClaimClarificationState.getErrorStringRes(result: Result): Int = when {
    // Only an AdditionalCharge reason has a message here.
    !result.fileUploadMandatoryCheckPassed -> when (reason) {
        is Reason.AdditionalCharge -> CardLossStrings.additionalChargeFileUploadRequired
        else -> error("No string resource defined for $reason")
    }
    !result.totalFilesSizeCheckPassed -> CardLossStrings.totalFilesSizeExceeded
    else -> error("No string resource defined for $result")
}
