package com.solvevia.banking.api.account.model

import java.io.Serializable

/**
 * Represents the possible interest types the interest rate is applied on.
 *
 */
enum class InterestType(val type: String) : Serializable {
    OVERDRAFT("overdraft"),
    CREDIT("credit"),
    DEBIT("debit"),
    BONUS("bonus"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Only callers in this module can use this. Exact, case-sensitive match; unmatched strings
         * yield UNKNOWN.
         */
        internal fun forValue(type: String): InterestType {
            return entries.firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
