package com.solvevia.banking.api.core.model.common

import java.io.Serializable
import java.math.BigDecimal

/**
 * An amount of money; conversionRate is only set for amounts converted from another currency.
 */
data class Amount(
    val value: BigDecimal,
    val currencyCode: CurrencyCode,
    val conversionRate: BigDecimal? = null
) : Serializable
