/*
 * Pairs a currency with a value, without the conversion rate that Amount carries.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable
import java.math.BigDecimal

data class Balance(val currencyCode: CurrencyCode,
                   val value: BigDecimal) : Serializable
