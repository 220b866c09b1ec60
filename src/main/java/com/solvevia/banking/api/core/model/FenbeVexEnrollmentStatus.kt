/*
 * Turns enrollment status text into enum constants, each holding its exact lowercase string, and
 * folds any unmatched text into Unknown.
 */
package com.solvevia.banking.api.core.model

enum class FenbeVexEnrollmentStatus(val status: String) {
    Created("created"),
    Processing("processing"),
    Processed("processed"),
    Canceled("canceled"),
    Failed("failed"),
    Unknown("unknown");

    companion object {
        internal fun forValue(status: String): FenbeVexEnrollmentStatus {
            // Matching is case-sensitive: "Processed" yields Unknown, not Processed.
            return when (status) {
                Created.status -> Created
                Processing.status -> Processing
                Processed.status -> Processed
                Canceled.status -> Canceled
                Failed.status -> Failed
                else -> Unknown
            }
        }
    }
}
