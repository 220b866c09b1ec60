package com.solvevia.banking.api.account.model

import java.io.Serializable

/**
 * Represents the possible interest methods for which the interest rate is determined.
 *
 */
enum class InterestMethod(val method: String) : Serializable {
    INDIVIDUAL("individual-rate"),
    TIME_BASED("time-based-interest-rate"),
    BALANCE_BASED("balance-based-interest-rate"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Only callers in this module can use this. It needs the full value, so "individual"
         * without "-rate" yields UNKNOWN.
         */
        internal fun forValue(method: String): InterestMethod {
            return entries.firstOrNull { it.method == method } ?: UNKNOWN
        }
    }
}
