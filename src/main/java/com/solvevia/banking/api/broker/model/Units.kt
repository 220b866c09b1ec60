/*
 * Lists quantity units with their string forms and turns an incoming string back into a unit.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

enum class Units(val value: String) : Serializable {
    PIECES("pieces"),
    PERCENT("percent"),
    CURRENCY("currency"),
    POINTS("points"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Only exact, case-sensitive matches resolve; any other string gives UNKNOWN instead of
         * throwing.
         */
        fun create(value: String): Units =
            when (value) {
                PIECES.value -> PIECES
                PERCENT.value -> PERCENT
                CURRENCY.value -> CURRENCY
                POINTS.value -> POINTS
                else -> UNKNOWN
            }
    }
}
