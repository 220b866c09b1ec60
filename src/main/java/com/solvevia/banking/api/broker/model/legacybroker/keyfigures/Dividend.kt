package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import java.io.Serializable
import java.math.BigDecimal

/**
 * The dividend of one year.
 * @property yield The dividend in percent of the price.
 * @property growth The change against the year before, in percent.
 */
data class Dividend(
    val year: String?,
    val value: BigDecimal?,
    val yield: BigDecimal?,
    val growth: BigDecimal?
) : Serializable
