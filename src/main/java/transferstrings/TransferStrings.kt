package transferstrings

import com.solvevia.banking.R

/** Texts of the transfer screens. */
object TransferStrings {
    val recentRecipientsHeader: Int = R.string.transfers_recent_recipients_header
}
