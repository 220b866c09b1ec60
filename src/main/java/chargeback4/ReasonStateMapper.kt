/*
 * Dispatches clarification state building to the mapper for the given reason subtype. Only
 * additional-charge reasons are handled so far.
 */
package chargeback4

import app.claim.clarification.ClaimClarificationData
import app.claim.clarification.ClaimClarificationState
import app.viewstate.ReasonAware
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import compose.Keep2

@Keep2
object ReasonStateMapper :
    ReasonAware<Reason, ClaimClarificationData, ClaimClarificationState> {

    fun map(
        reason: Reason,
        data: ClaimClarificationData,
        isEditMode: Boolean
    ): ClaimClarificationState {
        // Any other Reason throws IllegalStateException, so callers must pass only supported
        // subtypes.
        return when (reason) {
            is Reason.AdditionalCharge -> AdditionalChargeStateMapper.map(
                reason, data, isEditMode
            )

            else -> error("State not available for: $reason")
        }
    }
}
