/*
 * Converts a short text code into the entity that acted last, falling back to UNKNOWN instead of
 * throwing.
 */
package com.solvevia.banking.api.xpay.model

public enum class EntityOfLastAction(public val value: String) {
    ISSUER("I"),
    REQUESTER("R"),
    UNKNOWN("unknown");

    public companion object {
        public fun forValue(value: String): EntityOfLastAction {
            // Matching is exact and case-sensitive, so "i" yields UNKNOWN.
            return EntityOfLastAction.values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
