package com.solvevia.banking.api.chargeback.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * A card transaction that a chargeback can be claimed for, alone or together with related ones.
 * @property id The id of the transaction, when the server sent one.
 */
data class CorrelatedTransaction(
    val id: Identifier? = null,
    val endToEndId: Identifier,
    val bookedAmount: Amount,
    val merchantAmount: Amount,
    val description: String,
    val authorizationDate: LocalDate,
    val bookingDate: LocalDate
) : Serializable
