/*
 * Pairs a currency with a value and a conversion rate; equality counts BigDecimal scale, so 1.0
 * and 1.00 differ.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable
import java.math.BigDecimal

data class Amount(val currencyCode: CurrencyCode,
                  val value: BigDecimal,
                  val conversionRate: BigDecimal) : Serializable
