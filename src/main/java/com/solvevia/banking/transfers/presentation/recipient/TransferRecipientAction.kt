/*
 * Declares the user input events that the transfer recipient screen sends to its fragment: name
 * and IBAN edits, apply taps and info-link taps.
 */
package com.solvevia.banking.transfers.presentation.recipient

sealed interface TransferRecipientAction {
    data class OnNameChanged(val name: String) : TransferRecipientAction
    data class OnIbanChanged(val iban: String) : TransferRecipientAction
    data object OnApplyClicked : TransferRecipientAction

    data object OnForeignTransferInfoClicked : TransferRecipientAction
}
