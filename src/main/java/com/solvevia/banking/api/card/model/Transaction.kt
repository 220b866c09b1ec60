package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * Represents a card transaction.
 *
 * @property id the transaction id
 * @property amount the transaction amount
 * @property cardId the parent card id
 * @property merchantAmount currency and amount at the time of the actual transaction
 * @property status authorized, booked etc
 * @property transactionType the type of transaction
 * @property authorizationDate the date of authorization
 * @property bookingDate the date of booking, if any
 * @property description the transaction description
 * @property merchantCategory the merchant category
 * @property bonuses all bonuses that were given for the transaction
 */
data class Transaction(
        val id: Id,
        val amount: Amount,
        val cardId: String,
        val merchantAmount: Amount,
        val merchantCategory: MerchantCategory?,
        val status: TransactionStatus,
        val transactionType: TransactionType,
        val authorizationDate: ZonedDateTime,
        val bookingDate: ZonedDateTime?,
        val description: String,
        val bonuses: List<TransactionBonus>
) : Serializable
