/*
 * Single entry point that picks the reason-specific form mapper and returns its explanation state.
 */
package chargeback.form

import app.viewstate.ReasonAware
import explanation.ClaimExplanationData as ExplanationData
import explanation.ClaimExplanationState as ExplanationState
import com.solvevia.banking.chargeback.presentation.reason.model.Reason

internal object ChargebackFormMapper : ReasonAware<Reason, ExplanationData, ExplanationState> {

    fun createForm(
        reason: Reason,
        data: ExplanationData,
        isEditMode: Boolean
    ): ExplanationState {
        // Subtype checks cover the four reason classes; the two unauthorized reasons are matched
        // by equality and share one mapper. Any other reason throws `IllegalStateException` naming
        // the reason, so a new reason needs a branch here.
        return when (reason) {
            is Reason.AdditionalCharge -> AdditionalChargeFormMapper.createForm(reason, data, isEditMode)
            is Reason.CashPayoutIncomplete -> CashPayoutIncompleteFormMapper.createForm(reason, data, isEditMode)
            is Reason.OtherReasons -> OtherReasonsFormMapper.createForm(reason, data, isEditMode)
            is Reason.SuspicionOfPlagiarismOrCounterfeiting -> CounterfeitFormMapper.createForm(reason, data, isEditMode)
            Reason.UnauthorizedTransaction,
            Reason.UnauthorizedCashTransaction -> UnauthorizedFormMapper.createForm(reason, data, isEditMode)
            else -> error("State not available for: $reason")
        }
    }
}
