/*
 * Holds string resource ids from the accounts module's R class. The values are plain Int ids, so
 * callers must resolve them, for example with stringResource, before any text is shown.
 */
package app.resources

import com.solvevia.banking.accounts.R

/** The labels and date headers of a product's transaction list. */
object StringResources {
    val E_COMMERCE_LABEL = R.string.accounts_tx_label_ecommerce
    val INCOMING_LABEL = R.string.accounts_tx_label_incoming
    val OUTGOING_LABEL = R.string.accounts_tx_label_outgoing
    val POINT_OF_SALE_LABEL = R.string.accounts_tx_label_point_of_sale
    val WITHDRAWAL_LABEL = R.string.accounts_tx_label_withdrawal
    val CANCELLED_LABEL = R.string.accounts_tx_label_cancelled
    val AUTHORIZED_LABEL = R.string.accounts_tx_label_authorized
    /**
     * NO_DATE points at the upcoming header, not at a separate no-date text.
     */
    val NO_DATE = R.string.accounts_tx_header_upcoming
    val TODAY = R.string.accounts_tx_header_today
    val TOMORROW = R.string.accounts_tx_header_tomorrow
    val AFTER_TOMORROW = R.string.accounts_tx_header_after_tomorrow
}
