/*
 * Maps card type strings to enum constants through create.
 */
package com.solvevia.banking.api.card.model

enum class CreditCardType ( val type: String) {
    CREDIT_CARD("creditCard"),
    DEBIT_CARD("debitCard"),
    UNKNOWN("unknown");

    companion object {
        fun create(value: String): CreditCardType {
            // Matching is exact and case-sensitive, so a string such as "CreditCard" gives UNKNOWN
            // rather than an exception.
            return when (value) {
                CREDIT_CARD.type -> CREDIT_CARD
                DEBIT_CARD.type -> DEBIT_CARD
                else -> UNKNOWN
            }
        }
    }
}
