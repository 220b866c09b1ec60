package com.solvevia.banking.api.broker.model.shared

import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.io.Serializable

/**
 * The unit of an amount, without its value.
 */
data class AmountUnit(
    val unit: Units,
    val currencyCode: CurrencyCode?
) : Serializable
