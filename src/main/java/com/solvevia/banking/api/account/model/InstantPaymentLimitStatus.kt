/*
 * Maps the status strings of instant-payment limit changes to enum values.
 */
package com.solvevia.banking.api.account.model

enum class InstantPaymentLimitStatus(val status: String) {
    CREATED("created"),
    EXPIRED("expired"),
    FAILED("failed"),
    SUCCESSFUL("successful"),
    UNKNOWN("unknown");

    companion object {
        fun create(status: String): InstantPaymentLimitStatus {
            // The match is exact and case-sensitive, so "Created" or any unlisted string yields
            // UNKNOWN instead of throwing.
            return entries.firstOrNull { it.status == status } ?: UNKNOWN
        }
    }
}
