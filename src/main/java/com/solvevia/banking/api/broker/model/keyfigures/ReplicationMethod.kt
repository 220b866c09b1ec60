package com.solvevia.banking.api.broker.model.keyfigures

import java.io.Serializable

/**
 * Replication method of index fund.
 *
 * NOTE: values that are not supported yet are mapped to [UNKNOWN]
 */
enum class ReplicationMethod(val value: String): Serializable {
    FULL("full"),
    SYNTHESIZED("synthesized"),
    SAMPLING("sampling"),

    /**
     * Returned by create for any input without an exact, case-sensitive match, for example "Full".
     */
    UNKNOWN("unknown");

    companion object {

        /**
         * Creates [ReplicationMethod] from its value, or [UNKNOWN] if none matches.
         * Argument must be [ReplicationMethod.value]
         */
        fun create(value: String) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
