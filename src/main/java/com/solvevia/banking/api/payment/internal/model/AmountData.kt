package com.solvevia.banking.api.payment.internal.model

/**
 * The payment endpoints send amounts in the same shape as the account endpoints.
 */
typealias AmountData = com.solvevia.banking.api.account.internal.model.AmountData
