/*
 * Holds the string resource ids of the transfer screens as Int values, which callers resolve to
 * text.
 */
package transferstrings

import com.solvevia.banking.R

/** Texts of the transfer screens. */
object TransferStrings {
    val recentRecipientsHeader: Int = R.string.transfers_recent_recipients_header
    val amountContinueButton: Int = R.string.transfers_amount_continue_button
    val amountApplyButton: Int = R.string.transfers_amount_apply_button
    /**
     * The text at the end of the amount input, taken from the currency symbol resource.
     */
    val amountInputEndText: Int = R.string.transfers_amount_currency_symbol
    val insufficientBalanceError: Int = R.string.transfers_amount_insufficient_balance_error
    val insufficientBalanceWarning: Int = R.string.transfers_amount_insufficient_balance_warning
    val descriptionLabel: Int = R.string.transfers_amount_description_label
    val descriptionErrorText: Int = R.string.transfers_amount_description_error
}
