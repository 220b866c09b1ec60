/*
 * Turns market type strings from the API into enum constants. create returns UNKNOWN for input it
 * does not match, including the literal "unknown".
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

enum class MarketType (val value: String) : Serializable {

    REGULATED_MARKET("regulated-market"),
    ORGANISED_TRADING_FACILITY("organised-trading-facility"),
    BEST_EXECUTION("best-execution"),
    // If an unknown market type is retrieved from the API.
    UNKNOWN("unknown");

    companion object {
        /**
         * A new constant also needs a branch here, or its string still resolves to UNKNOWN.
         */
        fun create(value: String) = when (value) {
            REGULATED_MARKET.value -> REGULATED_MARKET
            ORGANISED_TRADING_FACILITY.value -> ORGANISED_TRADING_FACILITY
            BEST_EXECUTION.value -> BEST_EXECUTION
            else -> UNKNOWN
        }
    }
}
