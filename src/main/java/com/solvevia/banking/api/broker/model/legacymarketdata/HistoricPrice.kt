/*
 * Holds one serializable price point: a last price paired with its zoned timestamp.
 */
package com.solvevia.banking.api.broker.model.legacymarketdata

import java.io.Serializable
import java.math.BigDecimal

import org.threeten.bp.ZonedDateTime as n_2

/**
 * dateTime is the ThreeTen backport ZonedDateTime, imported under the alias n_2.
 */
data class HistoricPrice(
    val dateTime: n_2,
    val last: BigDecimal
) : Serializable
