/*
 * Turns the limit type strings from the API into enum constants through create, which returns
 * UNKNOWN for any string that matches no constant's value.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

enum class LimitType(val value: String) : Serializable {

    MARKET("market"),
    LIMIT("limit"),
    STOP("stop"),
    STOP_LIMIT("stop-limit"),
    ONE_CANCEL_OTHER("one-cancel-other"),
    TRAILING_STOP("trailing-stop"),
    // If an unknown limit type is retrieved from the API.
    UNKNOWN("unknown");

    companion object {
        /**
         * The strings use hyphens, so "stop-limit" maps to STOP_LIMIT, while "stop_limit" or
         * "stopLimit" gives UNKNOWN.
         */
        fun create(value: String) = when (value) {
            MARKET.value -> MARKET
            LIMIT.value -> LIMIT
            STOP.value -> STOP
            STOP_LIMIT.value -> STOP_LIMIT
            ONE_CANCEL_OTHER.value -> ONE_CANCEL_OTHER
            TRAILING_STOP.value -> TRAILING_STOP
            else -> UNKNOWN
        }
    }
}
