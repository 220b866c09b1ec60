/*
 * Serializable payment amount pairing a currency code with a BigDecimal value.
 */
package com.solvevia.banking.api.payment.model

import java.io.Serializable
import java.math.BigDecimal

data class Amount(val currencyCode: String, val value: BigDecimal) : Serializable
