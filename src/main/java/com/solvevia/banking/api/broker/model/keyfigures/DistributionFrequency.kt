package com.solvevia.banking.api.broker.model.keyfigures

import java.io.Serializable

/**
 * Frequency of the distribution payments.
 *
 * NOTE: values that are not supported yet are mapped to [UNKNOWN]
 */
enum class DistributionFrequency(val value: String) : Serializable {
    /**
     * Each value string is matched exactly, including case, by create, so changing one changes
     * which input parses to that constant.
     */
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

    /**
     * Fallback for any input with no exact match, such as "Monthly" or an empty string; create
     * never returns null.
     */
    UNKNOWN("unknown");

    companion object {

        /**
         * Creates [DistributionFrequency] from its value, or [UNKNOWN] if none matches.
         * Argument must be [DistributionFrequency.value]
         */
        fun create(value: String) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
