/*
 * Generic process status whose create accepts null, mapping null and unlisted strings to UNKNOWN.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

enum class ProcessStatus(val value: String?) : Serializable {
    INITIALIZED("initialized"),
    SUCCESSFUL("successful"),
    FAILED("failed"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Compares the input against each listed constant's value; null, and even "unknown"
         * itself, fall through to else.
         */
        fun create(value: String?): ProcessStatus =
            when (value) {
                INITIALIZED.value -> INITIALIZED
                SUCCESSFUL.value -> SUCCESSFUL
                FAILED.value -> FAILED
                else -> UNKNOWN
            }
    }
}
