package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.TransactionAccount
import com.solvevia.banking.api.account.model.TransactionAgent
import com.solvevia.banking.api.account.model.TransactionCreditor
import com.solvevia.banking.api.account.model.TransactionDebtor
import com.solvevia.banking.api.core.model.common.Iban

/**
 * The creditor of a transaction as the account endpoints send it.
 */
internal data class TransactionCreditorData(
    val id: String?,
    val name: String?,
    val creditorAccount: TransactionAccountData?,
    val agent: TransactionAgentData?
) {
    fun toTransactionParty() = TransactionCreditor(id, name, creditorAccount?.toTransactionAccount(), agent?.toTransactionAgent())
}

/**
 * The debtor of a transaction as the account endpoints send it.
 */
internal data class TransactionDebtorData(
    val name: String?,
    val debtorAccount: TransactionAccountData?,
    val agent: TransactionAgentData?
) {
    fun toTransactionParty() = TransactionDebtor(name, debtorAccount?.toTransactionAccount(), agent?.toTransactionAgent())
}

/**
 * An account of a transaction's party: an IBAN, or a national account number and bank code.
 */
internal data class TransactionAccountData(
    val iban: String?,
    val accountNr: String?,
    val blz: String?
) {
    fun toTransactionAccount() = TransactionAccount(iban?.let(::Iban), accountNr, blz)
}

/**
 * The bank of a transaction's party.
 */
internal data class TransactionAgentData(
    val bic: String?
) {
    fun toTransactionAgent() = TransactionAgent(bic)
}
