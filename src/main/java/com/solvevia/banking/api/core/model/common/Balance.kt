package com.solvevia.banking.api.core.model.common

import org.threeten.bp.ZonedDateTime
import java.io.Serializable
import java.math.BigDecimal

/**
 * A balance, with the time it was taken when the API gives one.
 */
data class Balance(
    val value: BigDecimal,
    val currencyCode: CurrencyCode,
    val date: ZonedDateTime? = null
) : Serializable
