/*
 * Request and response bodies of the savings order endpoints, with their conversion to the domain
 * models using an order id supplied by the caller.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.SavingsOrder
import com.solvevia.banking.api.account.model.CreateSavingsOrder
import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.LocalDate

data class CreateSavingsOrderRequest(
    val debtorAccountId: String,
    val creditorAccountId: String,
    val dayOfMonthlyExecution: Int,
    val amountToRemain: AmountData
)

data class CreateSavingsOrderResponse(
    val dayOfMonthlyExecution: Int?
) {
    fun toCreateSavingsOrder(id: String) = CreateSavingsOrder(Id(id))
}

data class SavingOrderResponse(
    val debtorAccountId: String,
    val creditorAccountId: String,
    val dayOfMonthlyExecution: Int,
    val amountToRemain: AmountData?,
    val nextExecutionAt: String?
) {
    /**
     * nextExecutionAt keeps only its first 10 characters, the ISO date part of a timestamp, for
     * LocalDate.parse. A missing amount or a missing date stays null.
     */
    fun toSavingsOrder(id: String) = SavingsOrder(
        id = Id(id),
        debtorAccountId = Id(debtorAccountId),
        creditorAccountId = Id(creditorAccountId),
        dayOfMonthlyExecution = dayOfMonthlyExecution,
        amountToRemain = amountToRemain?.toAmount(),
        nextExecutionAt = nextExecutionAt?.let { LocalDate.parse(it.take(10)) }
    )
}
