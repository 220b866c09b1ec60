/*
 * Routes a chargeback flow to the item builder that matches its reason and returns that builder's
 * list.
 */
package app.chargeback.items

import app.viewstate.StatefulHolder
import explanation.ClaimExplanationState as ExplanationState
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.chargeback.presentation.reason.model.Reason

object ReasonItems : StatefulHolder<ExplanationState> {

    /**
     * Both unauthorized reasons share UnauthorizedItems. AdditionalCharge is matched by type with
     * is, so any instance of it goes to CardAmountItems. A reason not listed here ends in error(),
     * which throws IllegalStateException with the reason in its message.
     */
    fun buildItems(flowState: ChargebackFlowState, state: ExplanationState) =
            when (flowState.reason) {
                Reason.UnauthorizedTransaction, Reason.UnauthorizedCashTransaction -> UnauthorizedItems.buildItems(flowState, state)
                Reason.CashPayoutIncomplete -> CashPayoutItems.buildItems(flowState, state)
                Reason.OtherReasons -> OtherReasonItems.createItems(flowState, state)
                is Reason.AdditionalCharge -> CardAmountItems.createItems(flowState, state)
                Reason.SuspicionOfPlagiarismOrCounterfeiting -> SuspicionItems.createItems(flowState, state)
                else -> error("Items not available for: ${flowState.reason}")
            }
}
