/*
 * Maps raw email process status strings to enum constants, falling back to UNKNOWN.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

enum class EmailProcessStatus(val value: String) : Serializable {
    INITIALIZED("initialized"),
    VERIFICATION_PENDING("verification_pending"),
    SUCCESSFUL("successful"),
    FAILED("failed"),
    CANCELLED("cancelled"),
    EXPIRED("expired"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Successful" or any unlisted string yields
         * UNKNOWN.
         */
        internal fun create(value: String): EmailProcessStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
