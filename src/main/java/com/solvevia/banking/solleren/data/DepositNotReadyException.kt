package com.solvevia.banking.solleren.data

/**
 * The created deposit still has no barcode or expiry time after the last poll.
 */
object DepositNotReadyException : Exception("Deposit not ready")
