/*
 * Converts a one-letter token status code into a TokenState, mapping any unrecognised code to
 * UNKNOWN rather than throwing.
 */
package com.solvevia.banking.api.xpay.model

public enum class TokenState(public val value: String) {
    ACTIVE("A"),
    SUSPENDED("S"),
    DEACTIVATED("D"),
    INACTIVE("I"),
    UNKNOWN("UNKNOWN");

    public companion object {
        public fun forValue(value: String): TokenState {
            // Matching is exact and case-sensitive, so "a" yields UNKNOWN, not ACTIVE.
            return TokenState.values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
