package com.solvevia.banking.api.payment.internal.model

/**
 * A recipient the account has paid before.
 */
internal data class RecipientData(
    val name: String,
    val iban: String
)
