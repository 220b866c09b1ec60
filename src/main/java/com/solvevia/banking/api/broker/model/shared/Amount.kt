package com.solvevia.banking.api.broker.model.shared

import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.io.Serializable
import java.math.BigDecimal

/**
 * A broker amount: a value in pieces, percent, points or a currency.
 * @property currencyCode Set only when the unit is a currency.
 */
data class Amount(
    val value: BigDecimal,
    val unit: Units,
    val currencyCode: CurrencyCode?
) : Serializable
