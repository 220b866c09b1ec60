/*
 * Converts a raw transaction payload into the typed Transaction model. Date strings are parsed,
 * amount and the two parties are converted by their own mappers, and the other text fields are
 * copied through unchanged. The id comes from the caller, not the payload.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionStatus
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.shared.util.date.toLocalDate

/**
 * status and amount are the only required fields; the last two default to null so payloads without
 * them still map.
 */
internal data class TransactionData(
    val status: String,
    val bookingDate: String?,
    val valueDate: String?,
    val description: String?,
    val mandateId: String?,
    val endToEndId: String?,
    val transactionType: String?,
    val businessTransactionCode: String?,
    val purposeCode: String?,
    val amount: AmountData,
    val creditor: TransactionCreditorData?,
    val debtor: TransactionDebtorData?,
    val isRevocable: Boolean?,
    val transactionTypeCode: String? = null,
    val valueDateTime: String? = null,
) {
    /**
     * valueDateTime is parsed with ZonedDateTime.parse, so text lacking an offset or zone throws
     * DateTimeParseException.
     */
    fun toTransaction(id: String) =
        Transaction(
            id = Id(id),
            status = TransactionStatus.create(status),
            bookingDate = bookingDate?.toLocalDate(),
            valueDate = valueDate?.toLocalDate(),
            description = description,
            mandateId = mandateId,
            endToEndId = endToEndId,
            transactionType = transactionType,
            businessTransactionCode = businessTransactionCode,
            purposeCode = purposeCode,
            amount = amount.toAmount(),
            creditor = creditor?.toTransactionParty(),
            debtor = debtor?.toTransactionParty(),
            isRevocable = isRevocable,
            transactionTypeCode = transactionTypeCode,
            valueDateTime = valueDateTime?.let { java.time.ZonedDateTime.parse(it) },
        )
}
