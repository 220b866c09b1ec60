/*
 * Converts billing-cycle strings to enum constants by exact, case-sensitive match, so "Monthly" or
 * any other unmatched string falls back to UNKNOWN.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

enum class BillingCycle(val value: String) : Serializable {
    BI_WEEKLY("bi-weekly"),
    MONTHLY("monthly"),
    UNKNOWN("unknown");

    companion object {
        fun toBillingCycle(billingCycle: String): BillingCycle {
            if (billingCycle == BI_WEEKLY.value) {
                return BI_WEEKLY
            }
            if (billingCycle == MONTHLY.value) {
                return MONTHLY
            }
            return UNKNOWN
        }
    }
}
