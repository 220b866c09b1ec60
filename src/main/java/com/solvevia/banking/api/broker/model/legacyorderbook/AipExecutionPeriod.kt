/*
 * Turns Aip execution-period strings into enum constants and maps unrecognised input to UNKNOWN.
 */
package com.solvevia.banking.api.broker.model.legacyorderbook

import java.io.Serializable

enum class AipExecutionPeriod(val value: String) : Serializable {
    MONTHLY("monthly"),
    BI_MONTHLY("bi-monthly"),
    QUARTERLY("quarterly"),
    SEMI_ANNUALLY("semi-annually"),
    ANNUALLY("annually"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The lookup is case-sensitive: "monthly" gives MONTHLY, but "weekly", which
         * DistributionFrequency accepts, gives UNKNOWN here.
         */
        fun create(value: String) = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
