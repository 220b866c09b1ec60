package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * The positions of a brokerage account, with the performance of each asset class.
 */
data class Portfolio(
    val id: Id,
    val positions: List<Position>,
    val performanceGroups: List<AssetClassPerformance>
) : Serializable
