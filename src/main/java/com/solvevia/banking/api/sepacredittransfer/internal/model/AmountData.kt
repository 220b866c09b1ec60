package com.solvevia.banking.api.sepacredittransfer.internal.model

/**
 * The SEPA credit transfer endpoints send amounts in the same shape as the account endpoints.
 */
typealias AmountData = com.solvevia.banking.api.account.internal.model.AmountData
