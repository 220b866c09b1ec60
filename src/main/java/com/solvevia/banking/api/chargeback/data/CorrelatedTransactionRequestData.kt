package com.solvevia.banking.api.chargeback.data

import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate

/**
 * Asks for the transactions of the card that may belong to the same claim as the one with
 * [endToEndId]; [limit] caps how many come back.
 */
data class CorrelatedTransactionRequestData(
    val cardId: Identifier,
    val endToEndId: Identifier,
    val reason: CorrelatedTransactionReason,
    val accountId: Identifier?,
    val date: LocalDate?,
    val limit: Int?
)

enum class CorrelatedTransactionReason(val reason: String) {
    UNAUTHORIZED_TRANSACTION("unauthorized-transaction"),
    UNAUTHORIZED_TRANSACTION_CASH("unauthorized-transaction-cash")
}
