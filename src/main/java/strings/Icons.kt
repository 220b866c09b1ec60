/*
 * Holds only string resource ids of the transfer summary: payee check sheet texts first, then
 * success messages, the cancel dialog and error messages.
 */
package strings

import com.solvevia.banking.R

/** Texts of the transfer summary: the payee check's sheets and the messages after sending. */
object Icons {
    /**
     * The first five fields, the payee check texts, use keys starting with transfers_vop_.
     */
    val legalInfo: Int = R.string.transfers_vop_legal_info
    val transferAnywayButton: Int = R.string.transfers_vop_transfer_anyway
    val closeMatchEnteredLabel: Int = R.string.transfers_vop_entered_label
    val closeMatchProposedLabel: Int = R.string.transfers_vop_proposed_label
    val changeRecipientButton: Int = R.string.transfers_vop_change_recipient
    val transferSuccess: Int = R.string.transfers_success_message
    val recurringTransferSuccess: Int = R.string.transfers_recurring_success_message
    val editScheduledTransferSuccess: Int = R.string.transfers_edit_scheduled_success_message
    /**
     * These four fields supply the title, message and both buttons of a single cancel dialog.
     */
    val cancelDialogTitle: Int = R.string.transfers_cancel_dialog_title
    val cancelDialogMessage: Int = R.string.transfers_cancel_dialog_message
    val cancelDialogConfirm: Int = R.string.transfers_cancel_dialog_confirm
    val cancelDialogDismiss: Int = R.string.transfers_cancel_dialog_dismiss
    /**
     * This key starts with transfer_ rather than the transfers_ prefix of every other field here.
     */
    val genericError: Int = R.string.transfer_generic_error_message
    val connectionError: Int = R.string.transfers_connection_error
}
