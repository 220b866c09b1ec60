/*
 * Validation helpers for a claim explanation: mandatory-field checks on the state, an all-passed
 * test on Result, and the error text chosen for a failed file check.
 */
package app.chargeback.submit

import resources.CardLossStrings
import explanation.ClaimExplanationState as ExplanationState
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import androidx.annotation.StringRes

fun ExplanationState.isDateValid(): Boolean {
    return !dateInputState.isInputMandatory || dateInputState.date != null
}

/**
 * Empty text fails only when input is mandatory; whitespace alone counts as non-empty and passes.
 */
fun ExplanationState.isExplanationValid(): Boolean {
    return !explanationInputState.isInputMandatory || explanationInputState.text.isNotEmpty()
}

internal fun Result.isAllChecksPassed(): Boolean {
    return explanationMandatoryCheckPassed &&
            dateMandatoryCheckPassed &&
            fileUploadMandatoryCheckPassed &&
            totalFilesSizeCheckPassed
}

@StringRes
internal fun ExplanationState.getErrorMessageRes(result: Result): Int {
    // Upload failure is checked before size, so with both failing the upload message wins; a
    // Reason other than AdditionalCharge, or a Result failing only explanation or date, reaches
    // error() and throws IllegalStateException.
    return if (!result.fileUploadMandatoryCheckPassed) {
        when (reason) {
            is Reason.AdditionalCharge -> CardLossStrings.additionalChargeFileUploadRequired
            else -> error("No string resource defined for $reason")
        }
    } else if (!result.totalFilesSizeCheckPassed) {
        CardLossStrings.totalFilesSizeExceeded
    } else {
        error("No string resource defined for $result")
    }
}
