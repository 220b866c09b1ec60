/*
 * Builds a validation Result from a claim explanation state in one pass.
 */
package app.chargeback.submit

import explanation.ClaimExplanationState as ExplanationState
import compose.Keep2

@Keep2
object ResultMapper {

    fun toResult(state: ExplanationState): Result {
        val explanationMandatoryCheckPassed = state.isExplanationValid()
        val dateMandatoryCheckPassed = state.isDateValid()
        // The size flag is inverted, since the state reports a reached limit while the Result
        // reports a passed check.
        return Result(
            explanationMandatoryCheckPassed = explanationMandatoryCheckPassed,
            dateMandatoryCheckPassed = dateMandatoryCheckPassed,
            fileUploadMandatoryCheckPassed = state.isWithinLimits,
            totalFilesSizeCheckPassed = !state.isSizeLimitReached
        )
    }
}
