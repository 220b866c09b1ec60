package com.solvevia.banking.api.chargeback.data

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * One card transaction of a claim; amount is what is claimed of it, originalAmount what was booked.
 */
data class ChargebackDebitCardTransaction(
    val authorizationDate: LocalDate,
    val originalAmount: Amount,
    val bookingDate: LocalDate,
    val amount: Amount,
    val merchantAmount: Amount,
    val id: Identifier?
) : Serializable
