package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.shared.Amount
import java.io.Serializable

/**
 * How a brokerage account or position has done.
 * @property overallRelative The change in percent since purchase.
 * @property overallAbsolute The change in money since purchase.
 * @property assetClassRelative The share of a position in the value of its asset class.
 * @property purchaseValue What the position cost, in the currency it was bought in.
 * @property isOutdated Whether the values rest on prices that are not current.
 */
data class Performance(
    val currentValue: Amount?,
    val averagePrice: Amount?,
    val averagePricePerShare: Amount?,
    val overallRelative: Amount?,
    val overallAbsolute: Amount?,
    val isOutdated: Boolean,
    val assetClassRelative: Amount? = null,
    val purchaseValue: Amount? = null
) : Serializable
