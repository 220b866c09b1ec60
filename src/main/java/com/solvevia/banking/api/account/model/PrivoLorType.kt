package com.solvevia.banking.api.account.model

enum class PrivoLorType(val limitType: String) {
    TRANSACTION("transaction"),
    DAILY("daily"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Exact, case-sensitive match; anything else, such as "Daily", yields UNKNOWN.
         */
        fun create(limitType: String): PrivoLorType {
            return entries.firstOrNull { it.limitType == limitType } ?: UNKNOWN
        }
    }
}
