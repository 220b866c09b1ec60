package com.solvevia.banking.api.selfservice.domain.belletia

/**
 * This enum describes if a regulatory update is necessary  or not.
 */
enum class Necessity(val status: String) {
    /**
     * The regulatory update is necessary.
     */
    NECESSARY("necessary"),

    /**
     * A regulatory update is required.
     */
    REQUIRED("required"),

    /**
     * The regulatory update is not applicable.
     */
    NOT_APPLICABLE("not-applicable"),
    /**
     * Fallback returned by forValue.
     */
    UNKNOWN("unknown");

    companion object {
        /**
         * Exact, case-sensitive match on status; unrecognised strings yield UNKNOWN instead of
         * null.
         */
        internal fun forValue(status: String) = Necessity.values().find { it.status == status }
            ?: UNKNOWN
    }
}
