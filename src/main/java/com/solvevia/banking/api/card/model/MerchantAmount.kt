/*
 * Holds a value in a currency; it has the same shape as Balance but is a separate type.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable
import java.math.BigDecimal

data class MerchantAmount(val currencyCode: CurrencyCode,
                          val value: BigDecimal) : Serializable
