package app.uilibrary.icons

import com.solvevia.banking.R

/** Texts of the transfer template editor: its field labels and the alert's button. */
object Icons {
    val amountLabel: Int = R.string.transfer_template_amount_label
    val amountSupportingText: Int = R.string.transfer_template_amount_supporting_text
    val templateNameLabel: Int = R.string.transfer_template_name_label
    val recipientLabel: Int = R.string.transfer_template_recipient_label
    val ibanLabel: Int = R.string.transfer_template_iban_label
    val bankNameLabel: Int = R.string.transfer_template_bank_name_label
    val alertConfirm: Int = R.string.transfer_template_alert_confirm
}
