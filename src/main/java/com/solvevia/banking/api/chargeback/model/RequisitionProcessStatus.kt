/*
 * Converts status strings into enum values; unrecognized strings become UNKNOWN instead of
 * throwing.
 */
package com.solvevia.banking.api.chargeback.model

import java.io.Serializable

enum class RequisitionProcessStatus(val status: String) : Serializable {
    INITIALIZED("initialized"),
    SUCCESSFUL("successful"),
    FAILED("failed"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(status: String): RequisitionProcessStatus {
            // Scans the four constants in order; the first exact match wins.
            return values().find { it.status == status } ?: UNKNOWN
        }
    }
}
