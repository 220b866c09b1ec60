package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AssetClass
import java.io.Serializable

/**
 * How the positions of one asset class have done.
 * @property relativeValue The share of the asset class in the portfolio.
 * @property totalValue The current value of all positions of the asset class.
 */
data class AssetClassPerformance(
    val assetClass: AssetClass,
    val relativeValue: Amount,
    val totalValue: Amount,
    val relativePerformance: Amount?,
    val absolutePerformance: Amount?
) : Serializable
