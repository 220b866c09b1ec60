package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.PayoutBalanceTransfer
import com.solvevia.banking.api.card.model.PayoutBalanceTransferStatus

/**
 * A payout from the credit card as the card service sends it.
 */
data class PayoutBalanceTransferResponse(val amount: AmountData, val description: String, val transferStatus: String) {

    fun toPayoutBalanceTransfer() =
        PayoutBalanceTransfer(amount.toAmount(), description, PayoutBalanceTransferStatus.forValue(transferStatus))
}
