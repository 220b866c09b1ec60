package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

/**
 * The possible units for the price format
 *
 * @param value The unit as String
 */
enum class Units(val value: String) : Serializable {
    PIECES("pieces"),
    PERCENT("percent"),
    CURRENCY("currency"),
    POINTS("points"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so a string such as "Pieces" maps to UNKNOWN
         * rather than PIECES.
         */
        fun create(value: String): Units = when (value) {
            PIECES.value -> PIECES
            PERCENT.value -> PERCENT
            CURRENCY.value -> CURRENCY
            POINTS.value -> POINTS
            else -> UNKNOWN
        }
    }
}
