package app.resources

import com.solvevia.banking.accounts.R

/** The icons of a transaction row: its kind and its status. */
object ProductIconResources {
    val INCOMING = R.drawable.accounts_ic_tx_incoming
    val OUTGOING = R.drawable.accounts_ic_tx_outgoing
    val SETTLED = R.drawable.accounts_ic_tx_scheduled
    val E_COMMERCE = R.drawable.accounts_ic_tx_ecommerce
    val POINT_OF_SALE = R.drawable.accounts_ic_tx_point_of_sale
    val WITHDRAWAL = R.drawable.accounts_ic_tx_withdrawal
    val PENDING = R.drawable.accounts_ic_tx_pending
    val CANCELLED = R.drawable.accounts_ic_tx_cancelled

    /** The broker onboarding's close button. */
    val brokerIcon = R.drawable.close
    val close = R.drawable.close
    val missingDataIcon = R.drawable.ic_error
    val residencyIllustration = R.drawable.illustration_us_residency
}
