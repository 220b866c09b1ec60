/*
 * Maps payout balance transfer status text to constants; forValue("processed") gives PROCESSED,
 * while any unmatched string gives UNKNOWN.
 */
package com.solvevia.banking.api.card.model

enum class PayoutBalanceTransferStatus(val status: String) {
    AUTHORIZATION_FAILED("authorization-failed"),
    BOOKING_FAILED("booking-failed"),
    PROCESSED("processed"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(status: String): PayoutBalanceTransferStatus {
            return values().firstOrNull { it.status == status } ?: UNKNOWN
        }
    }
}
