package app.res.strings

import com.solvevia.banking.R

/**
 * String resource ids of the transfer amount screen: the balance lines under the amount and its
 * error text.
 */
object AccountTransferRes {
    val msg_availableBalance: Int = R.string.transfer_amount_available_balance
    val msg_strikeAmount: Int = R.string.transfer_amount_account_balance
    val msg_strikePayoutAmount: Int = R.string.transfer_amount_payout_balance
    val error_loadUnknownError: Int = R.string.transfer_amount_unknown_error
}
