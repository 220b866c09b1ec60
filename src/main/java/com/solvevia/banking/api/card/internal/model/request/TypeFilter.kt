package com.solvevia.banking.api.card.internal.model.request

/**
 * Narrows a card list to the given card types.
 * @property value The value of the filter parameter.
 */
enum class TypeFilter(val value: String) {
    CREDIT_CARD("creditCard"),
    DEBIT_CARD("debitCard")
}
