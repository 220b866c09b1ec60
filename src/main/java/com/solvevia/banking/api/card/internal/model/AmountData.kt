package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

/**
 * An amount as the card service reads and writes it: the value and its currency code.
 */
data class AmountData(val value: BigDecimal, val currencyCode: String) {

    fun toAmount() = Amount(value, CurrencyCode(currencyCode))

    companion object {
        fun fromAmount(amount: Amount) = AmountData(amount.value, amount.currencyCode.value)
    }
}
