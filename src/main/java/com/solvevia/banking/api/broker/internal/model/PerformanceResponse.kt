/*
 * Maps a broker performance response to the Performance model, converting each optional amount and
 * parsing the relative figure.
 */
package com.solvevia.banking.api.broker.internal.model

import com.solvevia.banking.api.broker.model.Performance

internal data class PerformanceResponse(
    val currentValue: AmountResponse? = null,
    val averagePrice: AmountResponse? = null,
    val averagePricePerShare: AmountResponse? = null,
    val overallRelative: String? = null,
    val overallAbsolute: AmountResponse? = null,
    val isOutdated: Boolean
) {
    /**
     * overallRelative goes through String.toBigDecimal, so "12.5" becomes 12.5 and non-numeric
     * text throws NumberFormatException; absent values stay null.
     */
    fun toPerformance() = Performance(
        currentValue = currentValue?.toAmount(),
        averagePrice = averagePrice?.toAmount(),
        averagePricePerShare = averagePricePerShare?.toAmount(),
        overallRelative = overallRelative?.let { overallRelative.toBigDecimal() },
        overallAbsolute = overallAbsolute?.toAmount(),
        isOutdated = isOutdated
    )
}
