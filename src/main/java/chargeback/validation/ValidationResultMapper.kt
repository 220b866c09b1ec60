/*
 * Builds a Result by reading the state's date, upload and size checks.
 */
package chargeback.validation

import app.claim.clarification.ClaimClarificationState

internal object ValidationResultMapper {
    fun toValidationResult(state: ClaimClarificationState): Result = Result(
        dateMandatoryCheckPassed = state.isSectionValid(),
        fileUploadMandatoryCheckPassed = state.isWithinLimits,
        totalFilesSizeCheckPassed = !state.isSizeLimitReached,
    )
}
