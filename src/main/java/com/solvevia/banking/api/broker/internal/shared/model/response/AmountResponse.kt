/*
 * Converts amounts between the broker payload and the domain Amount in both directions.
 */
package com.solvevia.banking.api.broker.internal.shared.model.response

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

/**
 * An amount as the broker endpoints send it.
 */
data class AmountResponse(
    val value: BigDecimal,
    val unit: String,
    val currencyCode: String? = null
) {
    fun toAmount() = Amount(value, Units.create(unit), currencyCode?.let(::CurrencyCode))

    companion object {
        // The inverse of toAmount: unit and currency are written back as their string values, and
        // a null currency stays null.
        fun fromAmount(amount: Amount) = AmountResponse(amount.value, amount.unit.value, amount.currencyCode?.value)
    }
}
