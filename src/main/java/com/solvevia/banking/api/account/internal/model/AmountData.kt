package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

/**
 * An amount as the account endpoints send it: the value as a decimal string and the currency code
 * under "currency".
 */
data class AmountData(
    val value: String,
    val currency: String
) {
    fun toAmount() = Amount(BigDecimal(value), CurrencyCode(currency))

    companion object {
        fun fromAmount(amount: Amount) = AmountData(amount.value.toPlainString(), amount.currencyCode.value)
    }
}
