/*
 * Parses execution period strings such as "bi-monthly" into enum constants and falls back to
 * UNKNOWN for input it does not recognize.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

/**
 * Execution Period
 */
enum class AipExecutionPeriod(val value: String) : Serializable {
    /**
     * Monthly
     */
    MONTHLY("monthly"),

    BI_MONTHLY("bi-monthly"),

    /**
     * Every three months
     */
    QUARTERLY("quarterly"),

    /**
     * Every six months
     */
    SEMI_ANNUALLY("semi-annually"),

    /**
     * Annually
     */
    ANNUALLY("annually"),

    /**
     * Undocumented / Unknown
     */
    UNKNOWN("unknown");

    companion object {
        /**
         * Scans each constant in declaration order, so a new constant is picked up without changes
         * here; "Monthly" matches nothing and yields UNKNOWN.
         */
        fun create(value: String): AipExecutionPeriod {
            return AipExecutionPeriod.values().firstOrNull {
                it.value == value
            } ?: UNKNOWN
        }
    }
}
