package com.solvevia.banking.api.solleren.internal.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

/**
 * An amount as the deposit endpoints send and receive it: the value as a decimal string.
 */
data class AmountData(
    val value: String,
    val currencyCode: String
) {
    fun toAmount() = Amount(BigDecimal(value), CurrencyCode(currencyCode))

    companion object {
        fun fromAmount(amount: Amount) = AmountData(amount.value.toPlainString(), amount.currencyCode.value)
    }
}
