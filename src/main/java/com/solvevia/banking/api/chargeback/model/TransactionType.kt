/*
 * Maps cash or non-cash type strings to enum values, defaulting to UNKNOWN.
 */
package com.solvevia.banking.api.chargeback.model

import java.io.Serializable

enum class TransactionType(val type: String) : Serializable {
    CASH("cash"),
    NON_CASH("non-cash"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(typeValue: String?): TransactionType {
            // A null typeValue matches no constant, so it also yields UNKNOWN.
            return values().find { it.type == typeValue } ?: UNKNOWN
        }
    }
}
