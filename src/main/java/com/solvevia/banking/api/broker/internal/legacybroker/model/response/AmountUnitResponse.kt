package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode

/**
 * The unit of an amount as the broker endpoints send it.
 */
internal data class AmountUnitResponse(
    val unit: String,
    val currencyCode: String? = null
) {
    fun toAmountUnit() = AmountUnit(Units.create(unit), currencyCode?.let(::CurrencyCode))
}
