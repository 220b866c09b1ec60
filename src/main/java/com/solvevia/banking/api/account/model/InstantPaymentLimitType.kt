/*
 * Parses instant-payment limit kinds, which are either per transaction or daily.
 */
package com.solvevia.banking.api.account.model

enum class InstantPaymentLimitType(val limitType: String) {
    TRANSACTION("transaction"),
    DAILY("daily"),
    UNKNOWN("unknown");

    companion object {
        fun create(limitType: String): InstantPaymentLimitType {
            // An unlisted or differently cased string, such as "Daily", resolves to UNKNOWN.
            return entries.firstOrNull { it.limitType == limitType } ?: UNKNOWN
        }
    }
}
