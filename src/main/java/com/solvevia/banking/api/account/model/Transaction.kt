package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * A booked or pending transaction of an account.
 */
data class Transaction(
    val id: Id,
    val status: TransactionStatus,
    val bookingDate: ZonedDateTime?,
    val valueDate: ZonedDateTime?,
    val description: String?,
    val mandateId: String?,
    val endToEndId: String?,
    val transactionType: String?,
    val businessTransactionCode: String?,
    val purposeCode: String?,
    val amount: Amount,
    val creditor: TransactionCreditor?,
    val debtor: TransactionDebtor?,
    val isRevocable: Boolean?,
    val transactionTypeCode: String? = null,
    val valueDateTime: java.time.ZonedDateTime? = null,
    val merchant: TransactionMerchant? = null,
) : Serializable
