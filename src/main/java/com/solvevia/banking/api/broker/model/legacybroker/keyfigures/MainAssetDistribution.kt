package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import java.io.Serializable
import java.math.BigDecimal

/**
 * A holding of a fund and its share of the fund, in percent.
 */
data class MainAssetDistribution(
    val name: String?,
    val isin: String?,
    val relativeShare: BigDecimal
) : Serializable
