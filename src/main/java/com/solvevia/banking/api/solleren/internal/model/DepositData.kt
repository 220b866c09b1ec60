/*
 * Holds a deposit's fields as strings and converts them into a Deposit with typed ids, status,
 * expiry time and amounts.
 */
package com.solvevia.banking.api.solleren.internal.model

import app.datetime.parse.parseZonedDateTime
import app.deposit.Deposit
import app.deposit.DepositStatus
import com.solvevia.banking.api.core.model.common.Id

@Suppress("UnnecessaryAbstractClass", "ConstructorParameterNaming")
data class DepositData(
    val externalSlipId: String? = null,
    val barcode: String? = null,
    val status: String,
    val expiresAt: String? = null,
    val accountId: String,
    val amount: AmountData,
    val feeAmount: AmountData
) {
    /**
     * The caller supplies the id because these fields hold none, and a missing externalSlipId or
     * expiresAt stays null, since only a present expiry string is parsed into a zoned date-time.
     */
    fun toDeposit(id: String): Deposit = Deposit(
        depositId = Id(id),
        externalSlipId = externalSlipId?.let { Id(it) },
        barcode = barcode,
        status = DepositStatus.fromValue(status),
        expiresAt = expiresAt?.let { expiresAt.parseZonedDateTime() },
        accountId = Id(accountId),
        amount = amount.toAmount(),
        feeAmount = feeAmount.toAmount()
    )
}
