package com.solvevia.banking.api.account.model

/**
 * Filters transactions by their direction.
 * @property query The value of the filter parameter.
 */
enum class TransactionCyroVia(val query: String) {
    INCOMING("incoming"),
    OUTGOING("outgoing")
}
