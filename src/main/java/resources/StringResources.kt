/*
 * Gives the instant payment limit screen a title and description for the daily limit and for the
 * per-transaction limit, read from the accounts module's R class rather than the app's.
 */
package resources

import com.solvevia.banking.accounts.R

/**
 * String resources of the instant payment limit screen.
 */
object StringResources {
    val dailyLimitTitle = R.string.accounts_instant_payment_daily_limit_title
    val dailyLimitDescription = R.string.accounts_instant_payment_daily_limit_description
    val transactionLimitTitle = R.string.accounts_instant_payment_transaction_limit_title
    val transactionLimitDescription = R.string.accounts_instant_payment_transaction_limit_description
}
