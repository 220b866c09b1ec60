/*
 * Turns distribution-frequency strings into enum constants, each of which keeps its exact string
 * in value.
 */
package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import java.io.Serializable

enum class DistributionFrequency(val value: String) : Serializable {
    SEMI_ANNUALLY("semi-annually"),
    ANNUALLY("annually"),
    MONTHLY("monthly"),
    QUARTERLY("quarterly"),
    WEEKLY("weekly"),
    DAILY("daily"),
    THRICE_ANNUALLY("thrice-annually"),
    SEMI_MONTHLY("semi-monthly"),
    BI_MONTHLY("bi-monthly"),
    BI_ANNUALLY("bi-annually"),
    HOURLY("hourly"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Monthly" or an unlisted string such as
         * "yearly" returns UNKNOWN instead of throwing.
         */
        fun create(value: String) = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
