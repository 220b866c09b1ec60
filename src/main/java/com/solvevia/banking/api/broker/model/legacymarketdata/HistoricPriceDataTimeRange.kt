package com.solvevia.banking.api.broker.model.legacymarketdata

import java.io.Serializable

/**
 * The periods that historic prices can be requested for, as ISO 8601 durations.
 */
enum class HistoricPriceDataTimeRange(val value: String) : Serializable {
    P1D("P1D"),
    P7D("P7D"),
    P3M("P3M"),
    P1Y("P1Y"),
    P5Y("P5Y")
}
