package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * Describes the type of a credit card.
 */
enum class CardType(val type: String) : Serializable {

    /**
     * Describes a credit card for pay later.
     */
    CREDIT_CARD("creditCard"),

    /**
     * Describes a debit card to withdraw or store money.
     */
    DEBIT_CARD("debitCard"),

    /**
     * Describes a not yet implemented card type.
     */
    UNKNOWN("unknown");

    companion object {
        @Suppress("ComplexMethod")
        fun create(value: String) = when {
            // Matching is exact and case-sensitive. Any other string, including an empty one,
            // yields UNKNOWN rather than throwing.
            value == CREDIT_CARD.type -> CREDIT_CARD
            value == DEBIT_CARD.type -> DEBIT_CARD
            else -> UNKNOWN
        }
    }
}
