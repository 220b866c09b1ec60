/*
 * Turns replication-method strings into enum constants.
 */
package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import java.io.Serializable

enum class ReplicationMethod(val value: String) : Serializable {
    FULL("full"),
    SYNTHESIZED("synthesized"),
    SAMPLING("sampling"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Any string that is not exactly "full", "synthesized" or "sampling" falls back to
         * UNKNOWN.
         */
        fun create(value: String) = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
