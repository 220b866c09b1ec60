/*
 * Collects the resolved resource ids of the screen that asks whether more transactions were
 * affected: its navigation actions and its texts, grouped by kind.
 */
package chargeback.resources

import com.solvevia.banking.R

/**
 * Resource ids of the "more transactions affected" screen.
 */
object Ids {
    object DestinationIds {
        val navigateToSummary: Int = R.id.to_summary_fragment
        /**
         * This and the next field hold the same action id, so either one leads to the transaction
         * selection.
         */
        val navigateToTransactions: Int = R.id.to_select_transactions_fragment
        val toSelectTransactionsFragment: Int = R.id.to_select_transactions_fragment
    }

    object CardLossStrings {
        val moreTransactionsAffectedTitle: Int = R.string.chargeback_more_transactions_affected_title
        val moreTransactionsAffectedHeaderTitle: Int = R.string.chargeback_more_transactions_affected_header_title
        val moreTransactionsAffectedHeaderSummary: Int = R.string.chargeback_more_transactions_affected_header_summary
        /**
         * The yes and no options are the two answers the screen offers.
         */
        val moreTransactionsAffectedOptionYes: Int = R.string.chargeback_more_transactions_affected_option_yes
        val moreTransactionsAffectedOptionNo: Int = R.string.chargeback_more_transactions_affected_option_no
    }
}
