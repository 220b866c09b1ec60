package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import java.io.Serializable
import java.math.BigDecimal

/**
 * An industry a fund invests in and its share of the fund, in percent.
 */
data class MainIndustryDistribution(
    val industryName: String?,
    val relativeShare: BigDecimal
) : Serializable
