package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.DepositBalanceTransfer
import com.solvevia.banking.api.card.model.DepositBalanceTransferStatus
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * A deposit onto the credit card as the card service sends it, with the MFA process that
 * confirms it.
 */
data class DepositBalanceTransferResponse(val amount: AmountData, val transferStatus: String, val mfaId: String) {

    fun toDepositBalanceTransfer(id: String) = DepositBalanceTransfer(
        Identifier(id),
        amount.toAmount(),
        DepositBalanceTransferStatus.forValue(transferStatus),
        DepositBalanceTransfer.Mfa(MfaId(mfaId)),
    )
}
