/*
 * Holds transfer status values with their string forms and turns incoming strings into them.
 */
package com.solvevia.banking.api.card.model.transfer

enum class TransferServiceTransferStatus(val status: String) {
    PENDING_MFA("pending-mfa"),
    MFA_REJECTED("mfa-rejected"),
    AUTHORIZATION_FAILED("authorization-failed"),
    PENDING_FRAUD_CHECK("pending-fraud-check"),
    FRAUD_FAILED("fraud-failed"),
    FRAUD_REJECTED("fraud-rejected"),
    FRAUD_APPROVED("fraud-approved"),
    BOOKING_FAILED("booking-failed"),
    PROCESSED("processed"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Scans the constants for an exact string match. An unmatched string yields UNKNOWN. Being
         * internal, it is callable only within this module.
         */
        internal fun fromValue(status: String): TransferServiceTransferStatus =
            values().find { it.status == status } ?: UNKNOWN
    }
}
