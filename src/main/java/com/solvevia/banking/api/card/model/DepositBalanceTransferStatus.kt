/*
 * Maps a deposit balance transfer status string to a constant by exact, case-sensitive match,
 * giving UNKNOWN for any unmatched string.
 */
package com.solvevia.banking.api.card.model

enum class DepositBalanceTransferStatus(val status: String) {
    PENDING("pending"),
    REJECTED("rejected"),
    ACCEPTED("accepted"),
    PROCESSED("processed"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(status: String): DepositBalanceTransferStatus {
            return values().firstOrNull { it.status == status} ?: UNKNOWN
        }
    }
}
