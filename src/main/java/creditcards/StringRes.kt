/*
 * Names the card replacement screen's string resources by role: button labels, the card and reason
 * labels, dialog messages for the damaged and default cases, the replacement reasons and the
 * address label. Each value is a resource id that must be resolved to text through a Context
 * before it is shown.
 */
package creditcards

import com.solvevia.banking.R

/**
 * Texts of the card replacement screen.
 */
object StringRes {
    val buttonContinue: Int = R.string.fenroria_button_continue
    val buttonLearnMore: Int = R.string.fenroria_button_learn_more
    val buttonSubmit: Int = R.string.fenroria_button_submit
    val cardLabel: Int = R.string.fenroria_card_label
    val dialogMessageDamaged: Int = R.string.fenroria_dialog_message_damaged
    val dialogMessageDefault: Int = R.string.fenroria_dialog_message_default
    val cardReplacementDescription: Int = R.string.fenroria_description
    val reasonDamaged: Int = R.string.fenroria_reason_damaged
    val reasonDamagedIcon: Int = R.string.fenroria_reason_damaged_subtitle
    val reasonFraud: Int = R.string.fenroria_reason_fraud
    val reasonLabel: Int = R.string.fenroria_reason_label
    val reasonLoss: Int = R.string.fenroria_reason_loss
    val reasonLossPostal: Int = R.string.fenroria_reason_loss_postal
    val reasonStolen: Int = R.string.fenroria_reason_stolen
    val replacementAddressLabel: Int = R.string.fenroria_replacement_address_label
}
