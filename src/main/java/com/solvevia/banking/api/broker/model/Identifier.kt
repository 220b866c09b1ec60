package com.solvevia.banking.api.broker.model

import java.io.Serializable

/**
 * The identifier for a security.
 */
enum class Identifier(val value: String) : Serializable {
    WKN("wkn"),

    ISIN("isin"),

    /** Fallback for values without a matching identifier. */
    UNKNOWN("unknown");

    companion object {
        fun create(value: String): Identifier {
            // Matching is exact and case-sensitive; any string without a match yields UNKNOWN
            // rather than throwing.
            return values().firstOrNull { identifier -> identifier.value == value } ?: UNKNOWN
        }
    }
}
