/*
 * Lists the states of a transfer-limit change request, each paired with its external string.
 */
package com.solvevia.banking.api.account.model

enum class TransferLimitPatchRequestStatus(val status: String) {
    CREATED("created"),
    SUCCESSFUL("successful"),
    PENDING("pending"),
    FAILED("failed"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Scans every constant for an exact status match, and unmatched strings yield UNKNOWN.
         */
        internal fun forValue(status: String): TransferLimitPatchRequestStatus {
            return enumValues<TransferLimitPatchRequestStatus>().find {
                it.status == status
            } ?: UNKNOWN
        }
    }
}
