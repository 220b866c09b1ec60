package strings

import com.solvevia.banking.R

/** Texts of the payee check's sheets on the transfer summary. */
object Icons {
    val legalInfo: Int = R.string.transfers_vop_legal_info
    val transferAnywayButton: Int = R.string.transfers_vop_transfer_anyway
    val closeMatchEnteredLabel: Int = R.string.transfers_vop_entered_label
    val closeMatchProposedLabel: Int = R.string.transfers_vop_proposed_label
    val changeRecipientButton: Int = R.string.transfers_vop_change_recipient
}
