/*
 * Carries a deposit-creation reply as raw strings and converts it into a typed CreateDeposit.
 */
package com.solvevia.banking.api.solleren.internal.model

import app.deposit.CreateDeposit
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.core.model.common.Id

@Suppress("ConstructorParameterNaming")
data class CreateDepositResponse(
    val mfaId: String,
    val accountId: String,
    val mfaStatus: String,
    val amount: AmountData
) {
    /**
     * The deposit id is not among these fields, so the caller supplies it, while the mfaStatus
     * text is turned into a value by MfaStatus.forValue.
     */
    fun toCreateDeposit(id: String): CreateDeposit = CreateDeposit(
        depositId = Id(id),
        mfaId = MfaId(mfaId),
        accountId = Id(accountId),
        mfaStatus = MfaStatus.forValue(mfaStatus),
        amount = amount.toAmount()
    )
}
