/*
 * Exposes the accounts module's generated navigation ids under names of their own, so callers can
 * reference these targets without that module's R class.
 */
package navigation

import com.solvevia.banking.accounts.R

/**
 * Ids of the accounts area's navigation actions and destinations.
 */
object NavigationIds {
    val revokeAction = R.id.revokeAction
    val totalBalanceResultDestination = R.id.accountsOverviewFragment
    val actionToRevokeTransactionFragment = R.id.actionToRevokeTransactionFragment
    val actionToWebViewFragment = R.id.actionToWebViewFragment
    val actionTransactionDetailsFragmentToTransferSummaryFragment = R.id.actionTransactionDetailsFragmentToTransferSummaryFragment
}
