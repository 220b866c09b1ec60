/*
 * Maps an internal card balance to the public model and negates the value unless told not to.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.CurrencyCode
import java.math.BigDecimal

data class Balance(
    val currencyCode: String,
    val value: BigDecimal
) {
    /**
     * By default 100.00 becomes -100.00; passing false keeps 100.00.
     */
    fun toBalance(negate: Boolean = true) =
        com.solvevia.banking.api.card.model.Balance(
            currencyCode = CurrencyCode(currencyCode),
            value = if (negate) value.negate() else value
        )
}
