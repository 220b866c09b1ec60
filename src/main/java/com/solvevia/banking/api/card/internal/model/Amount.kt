/*
 * Maps an internal card amount to the public model by wrapping the currency code and flipping the
 * sign of the value.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.CurrencyCode
import java.math.BigDecimal

data class Amount(
    val currencyCode: String,
    val value: BigDecimal,
    val conversionRate: BigDecimal
) {
    /**
     * For example, 12.50 becomes -12.50, and the conversion rate is passed through unchanged.
     */
    fun toAmount() =
        com.solvevia.banking.api.card.model.Amount(
            currencyCode = CurrencyCode(currencyCode),
            value = value.negate(),
            conversionRate = conversionRate
        )
}
