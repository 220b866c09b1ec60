/*
 * Immutable snapshot of the recipient form that RecipientViewModel publishes through its state
 * flow, replacing it with copy on every change, so each field is read together with the others.
 */
package com.solvevia.banking.transfers.presentation.recipient

internal data class RecipientViewState(
    val name: String?,
    val iban: String?,
    val nameErrorVisible: Boolean,
    val ibanErrorVisible: Boolean,
    val continueButtonEnabled: Boolean,
    val bankName: String?,
    val validationError: Throwable?,
) {
    /**
     * Builds the text by hand, listing every field by name, including the entered name, the IBAN
     * and the validation error.
     */
    override fun toString(): String {
        return "TransferRecipientViewState(" +
            "name=$name, " +
            "iban=$iban, " +
            "nameErrorVisible=$nameErrorVisible, " +
            "ibanErrorVisible=$ibanErrorVisible, " +
            "continueButtonEnabled=$continueButtonEnabled, " +
            "bankName=$bankName, " +
            "validationError=$validationError" +
            ")"
    }

    companion object {
        /**
         * Starting state: nothing entered, no bank name, no errors shown and Continue disabled.
         */
        fun createEmpty(): RecipientViewState {
            return RecipientViewState(
                name = null,
                iban = null,
                nameErrorVisible = false,
                ibanErrorVisible = false,
                continueButtonEnabled = false,
                bankName = null,
                validationError = null
            )
        }
    }
}
