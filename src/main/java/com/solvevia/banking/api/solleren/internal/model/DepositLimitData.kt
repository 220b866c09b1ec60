/*
 * Holds a user's deposit limits as strings and converts them into a DepositLimit with exact
 * decimal amounts.
 */
package com.solvevia.banking.api.solleren.internal.model

import app.deposit.DepositLimit
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import java.math.BigDecimal

@Suppress("ConstructorParameterNaming")
data class DepositLimitData(
    val userId: String,
    val minimumLimit: String,
    val maximumLimit: String,
    val remainingLimit: String,
    val currencyCode: String
) {
    /**
     * Each limit string goes through the BigDecimal constructor, so "100.50" keeps its scale of
     * two, and text that is not a decimal number throws NumberFormatException.
     */
    fun toDepositLimit(): DepositLimit = DepositLimit(
        userId = Id(userId),
        minimumLimit = BigDecimal(minimumLimit),
        maximumLimit = BigDecimal(maximumLimit),
        remainingLimit = BigDecimal(remainingLimit),
        currencyCode = CurrencyCode(currencyCode)
    )
}
