package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Amount
import java.io.Serializable

/**
 * Money paid out from a credit card to its reference account.
 */
data class PayoutBalanceTransfer(
    val amount: Amount,
    val description: String,
    val transferStatus: PayoutBalanceTransferStatus
) : Serializable
