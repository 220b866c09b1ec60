/*
 * Names the destination and action ids that the chargeback screens pass to navigation, all taken
 * from R.id and read when the object is first used. Several names share one id, so two different
 * names can lead to the same place.
 */
package resources

/**
 * Destinations and actions of the chargeback navigation graph (navigation/chargeback_navigation.xml).
 */
object DestinationIds {
    /**
     * chargebackFlow, chargebackSummary and REVIEW all hold chargebackSummaryFragment, so a check
     * against any of them matches the same destination.
     */
    val chargebackFlow: Int = R.id.chargebackSummaryFragment
    val chargebackFlowStart: Int = R.id.charge_back_reason_fragment
    val chargebackSummary: Int = R.id.chargebackSummaryFragment
    val REVIEW: Int = R.id.chargebackSummaryFragment
    /**
     * Each forwardTo name below has a to twin with the same action id, for example
     * forwardToPoliceReportFragment and toPoliceFragment.
     */
    val forwardToClaimExplanationFragment: Int = R.id.to_claim_explanation_fragment
    val forwardToClaimClarificationFragment: Int = R.id.to_claim_clarification_fragment
    val forwardToDoubleExplanationFragment: Int = R.id.to_double_explanation_fragment
    val forwardToPartialAmountInputFragment: Int = R.id.to_partial_amount_input_fragment
    val forwardToPoliceReportFragment: Int = R.id.to_police_report_fragment
    val forwardToReasonFragment: Int = R.id.to_reason_fragment
    val forwardToSelectTransactionsFragment: Int = R.id.to_select_transactions_fragment
    val forwardToCardLossFragment: Int = R.id.to_card_loss_fragment
    val summaryForwardAction: Int = R.id.to_legal_fragment
    /**
     * selection and toConfirmationFragment are both the to_summary_fragment action.
     */
    val selection: Int = R.id.to_summary_fragment
    val toConfirmationFragment: Int = R.id.to_summary_fragment
    val toExplanationFragment: Int = R.id.to_explanation_fragment
    val toUnauthorizedTransactionFragment: Int = R.id.to_unauthorized_transaction_fragment
    val toPoliceFragment: Int = R.id.to_police_report_fragment
    val toClaimExplanationFragment: Int = R.id.to_claim_explanation_fragment
    val toClaimClarificationFragment: Int = R.id.to_claim_clarification_fragment
    val toDoubleExplanationFragment: Int = R.id.to_double_explanation_fragment
    val waiting: Int = R.id.back_from_waiting_fragment
    val result: Int = R.id.to_success_fragment
}
