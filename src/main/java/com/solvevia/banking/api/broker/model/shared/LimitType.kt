/*
 * Converts order limit type strings, including hyphenated forms like "stop-limit", into constants,
 * returning UNKNOWN for any string no branch matches.
 */
package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

enum class LimitType(
    val value: String,
) : Serializable {
    MARKET("market"),
    LIMIT("limit"),
    STOP("stop"),
    STOP_LIMIT("stop-limit"),
    ONE_CANCEL_OTHER("one-cancel-other"),
    TRAILING_STOP("trailing-stop"),
    UNKNOWN("unknown"),
    ;

    companion object {
        fun create(value: String) =
            when (value) {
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
