/*
 * Enumerates tax process states, each paired with its wire string, with any unrecognised string
 * read as UNKNOWN.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

enum class TaxProcessStatus(val value: String) : Serializable {
    INITIALIZED("initialized"),
    SUCCESSFUL("successful"),
    FAILED("failed"),
    CANCELLED("cancelled"),
    EXPIRED("expired"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Failed" yields UNKNOWN.
         */
        internal fun create(value: String) =
            TaxProcessStatus.values().find { it.value == value } ?: UNKNOWN
    }
}
