/*
 * Maps each label of the summary to an Android string resource ID. The values are plain Int IDs,
 * so callers still have to resolve them to text, for example with stringResource.
 */
package app.strings

import com.solvevia.banking.R

/**
 * Section labels of the chargeback summary.
 */
object CardLossStrings {
    val PARTIAL_AMOUNT: Int = R.string.chargeback_summary_partial_amount
    val DESCRIPTION: Int = R.string.chargeback_summary_description
    val EVIDENCE: Int = R.string.chargeback_summary_evidence
    val REPORT: Int = R.string.chargeback_summary_report
    /**
     * Each of the three COUNTERFEIT_SUSPECTED constants names its own string resource.
     */
    val COUNTERFEIT_SUSPECTED_GENERIC: Int = R.string.chargeback_summary_counterfeit_generic
    val COUNTERFEIT_SUSPECTED_ORDERED: Int = R.string.chargeback_summary_counterfeit_ordered
    val COUNTERFEIT_SUSPECTED_COMPLAIN_GOODS: Int = R.string.chargeback_summary_counterfeit_complain_goods
    val TRANSACTIONS: Int = R.string.chargeback_summary_transactions
    /**
     * The five ADDITIONAL_CHARGE constants cover the reason, the explanation, the clarification
     * date and the files attached to each.
     */
    val ADDITIONAL_CHARGE_REASON: Int = R.string.chargeback_summary_additional_charge_reason
    val ADDITIONAL_CHARGE_EXPLANATION: Int = R.string.chargeback_summary_additional_charge_explanation
    val ADDITIONAL_CHARGE_EXPLANATION_FILES: Int = R.string.chargeback_summary_additional_charge_explanation_files
    val ADDITIONAL_CHARGE_CLARIFICATION_DATE: Int = R.string.chargeback_summary_additional_charge_clarification_date
    val ADDITIONAL_CHARGE_CLARIFICATION_FILES: Int = R.string.chargeback_summary_additional_charge_clarification_files
    val CARD_LOSS: Int = R.string.chargeback_summary_card_loss
}
