package com.solvevia.banking.api.solleren.internal.model

/**
 * Attributes of the request that creates a cash deposit at a shop for an account.
 */
data class DepositRequest(
    val accountId: String,
    val amount: AmountData
)
