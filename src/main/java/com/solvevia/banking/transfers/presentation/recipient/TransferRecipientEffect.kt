package com.solvevia.banking.transfers.presentation.recipient

/**
 * Delivered through presenter.navigation to the fragment's handleEffect. A new subtype needs a
 * branch there.
 */
sealed interface TransferRecipientEffect {
    /**
     * Effect which indicates that the user wants to continue with the flow.
     *
     * @property name name of recipient
     * @property iban iban of recipient
     * @property bic bic of recipient
     * @property bankName bank name of recipient
     */
    data class Continue(
        val name: String?,
        val iban: String?,
        val bic: String?,
        val bankName: String?
    ) : TransferRecipientEffect
}
