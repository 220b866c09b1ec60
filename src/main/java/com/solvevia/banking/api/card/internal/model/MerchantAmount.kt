package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.CurrencyCode
import java.math.BigDecimal

/**
 * Sign flips both ways: a stored 12.50 becomes -12.50, and -3.00 becomes 3.00.
 */
internal data class MerchantAmount(
    val currencyCode: String,
    val value: BigDecimal
) {
    // The public model carries the value with its sign inverted.
    fun toMerchantAmount() = com.solvevia.banking.api.card.model.MerchantAmount(
        CurrencyCode(currencyCode),
        value.negate()
    )
}
