/*
 * Defines the serializable frontend kinds, each paired with its string value.
 */
package com.solvevia.banking.renbetec.model

import java.io.Serializable

enum class FrontendType(val value: String) : Serializable {
    NATIVE("native"),
    NON_NATIVE("nonNative"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so null or unmatched input such as "NATIVE" yields
         * UNKNOWN.
         */
        fun fromValue(value: String?) =
            entries.firstOrNull { frontendType -> frontendType.value == value } ?: UNKNOWN
    }
}
