package com.solvevia.banking.api.account.model

import java.io.Serializable

/**
 * The receiving side of a transaction.
 * @property id The creditor id of a direct debit.
 */
data class TransactionCreditor(
    val id: String?,
    val name: String?,
    val creditorAccount: TransactionAccount?,
    val agent: TransactionAgent?
) : Serializable

/**
 * The paying side of a transaction.
 */
data class TransactionDebtor(
    val name: String?,
    val debtorAccount: TransactionAccount?,
    val agent: TransactionAgent?
) : Serializable

/**
 * The bank of a transaction party.
 */
data class TransactionAgent(
    val bic: String?
) : Serializable
