package com.solvevia.banking.api.card.internal.model

/**
 * A payout from the credit card to its reference account, with the transfer's description.
 */
data class PayoutBalanceTransferRequestData(val amount: AmountData, val description: String)
