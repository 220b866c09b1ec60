/*
 * Converts the broker's account performance body into Performance. Every amount is optional and is
 * converted on its own, so a missing value stays null in the result instead of causing a failure.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.Performance

/**
 * The performance of a brokerage account as the broker endpoints send it.
 */
internal data class AccountPerformanceResponse(
    val currentValue: AmountResponse? = null,
    val averagePrice: AmountResponse? = null,
    val averagePricePerShare: AmountResponse? = null,
    val overallRelative: AmountResponse? = null,
    val overallAbsolute: AmountResponse? = null,
    val isOutdated: Boolean = false,
    val purchaseValue: AmountResponse? = null
) {
    /**
     * Each present amount goes through AmountResponse.toAmount. isOutdated has a constructor
     * default of false, so a response built without the flag reads as current.
     */
    fun toAccountPerformance() = Performance(
        currentValue = currentValue?.toAmount(),
        averagePrice = averagePrice?.toAmount(),
        averagePricePerShare = averagePricePerShare?.toAmount(),
        overallRelative = overallRelative?.toAmount(),
        overallAbsolute = overallAbsolute?.toAmount(),
        isOutdated = isOutdated,
        purchaseValue = purchaseValue?.toAmount()
    )
}
