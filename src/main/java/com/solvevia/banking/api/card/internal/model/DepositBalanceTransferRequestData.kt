package com.solvevia.banking.api.card.internal.model

/**
 * A deposit from the reference account onto the credit card.
 */
data class DepositBalanceTransferRequestData(val amount: AmountData)
