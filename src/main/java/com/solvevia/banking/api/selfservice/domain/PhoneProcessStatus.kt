/*
 * Maps raw phone process status strings to enum constants; unlike the email statuses, there is no
 * verification_pending.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

enum class PhoneProcessStatus(val value: String) : Serializable {
    INITIALIZED("initialized"),
    SUCCESSFUL("successful"),
    FAILED("failed"),
    CANCELLED("cancelled"),
    EXPIRED("expired"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Scans the constants in order, and any unmatched string becomes UNKNOWN.
         */
        internal fun create(value: String): PhoneProcessStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
