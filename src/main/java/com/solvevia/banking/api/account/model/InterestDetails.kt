package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.io.Serializable
import java.math.BigDecimal

/**
 * One interest rate, with the condition under which it applies.
 */
data class InterestDetails(
    val interestRate: BigDecimal?,
    val condition: InterestCondition?
) : Serializable

/**
 * A rate with a maximum amount applies only up to that amount.
 */
data class InterestCondition(
    val maximumAmount: BigDecimal?,
    val currency: CurrencyCode?
) : Serializable
