/*
 * Converts between market-type strings and enum constants: each constant keeps its string in
 * value, and create maps a string back to its constant.
 */
package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

enum class MarketType(val value: String) : Serializable {
    REGULATED_MARKET("regulated-market"),
    ORGANISED_TRADING_FACILITY("organised-trading-facility"),
    BEST_EXECUTION("best-execution"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Regulated-Market" or any unlisted string gives
         * UNKNOWN rather than an exception.
         */
        fun create(value: String) = when (value) {
            REGULATED_MARKET.value -> REGULATED_MARKET
            ORGANISED_TRADING_FACILITY.value -> ORGANISED_TRADING_FACILITY
            BEST_EXECUTION.value -> BEST_EXECUTION
            else -> UNKNOWN
        }
    }
}
