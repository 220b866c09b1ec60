package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import java.io.Serializable
import java.math.BigDecimal

/**
 * A region a fund invests in and its share of the fund, in percent.
 * @property countryCode The ISO code of the country, when the region is one.
 */
data class MainRegionDistribution(
    val regionName: String?,
    val countryCode: String?,
    val relativeShare: BigDecimal
) : Serializable
