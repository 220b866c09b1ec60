/*
 * Enumerates process states with lowercase string values that create parses back.
 */
package com.solvevia.banking.api.selfservice.internal.model

internal enum class ProcessStatus(val value: String) {

    INITIALIZED("initialized"),
    SUCCESSFUL("successful"),
    FAILED("failed"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so null or "Successful" falls to UNKNOWN.
         */
        fun create(value: String?) = when (value) {
            INITIALIZED.value -> INITIALIZED
            SUCCESSFUL.value -> SUCCESSFUL
            FAILED.value -> FAILED
            else -> UNKNOWN
        }
    }
}
