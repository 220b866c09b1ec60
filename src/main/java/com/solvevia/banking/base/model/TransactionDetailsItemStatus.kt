package com.solvevia.banking.base.model

/**
 * The status a transaction details header shows: a pending transaction gets its own message.
 */
enum class TransactionDetailsItemStatus {
    PENDING,
    OTHER
}
