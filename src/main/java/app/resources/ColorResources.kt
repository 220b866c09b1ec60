package app.resources

import com.solvevia.banking.accounts.R

/** The colours of a transaction row's amount and status. */
object ColorResources {
    val positive = R.color.accounts_tx_positive_background
    val positiveText = R.color.color_incoming
    val negativeText = R.color.textColorPrimary
    val muted = R.color.color_pending
    val pending = R.color.color_pending
    val cancelled = R.color.color_error
}
