/*
 * Parses Aip status strings into three constants and rejects anything else.
 */
package com.solvevia.banking.api.broker.model.legacyorderbook

import java.io.Serializable

enum class AipStatus(val value: String) : Serializable {
    CURRENT("current"),
    DELETED("deleted"),
    FUTURE("future");

    companion object {
        /**
         * There is no UNKNOWN constant, so a value such as "Current" throws IllegalStateException
         * with the input text in its message.
         */
        fun create(value: String) = entries.firstOrNull { it.value == value }
            ?: error("Non-extensible enum cannot parse $value")
    }
}
