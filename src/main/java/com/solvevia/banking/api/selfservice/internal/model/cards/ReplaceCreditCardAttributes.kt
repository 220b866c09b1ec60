package com.solvevia.banking.api.selfservice.internal.model.cards

/**
 * The body of a credit card replacement order: only why the card is replaced.
 */
internal data class ReplaceCreditCardAttributes(
    val reason: String
)
