/*
 * Maps raw enrollment status text, which may be null, onto constants by comparing it with each
 * constant's status string.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

enum class EnrollmentStatus(val status: String) : Serializable {
    MFA_REQUIRED("mfa-required"),
    PENDING("pending"),
    SUCCESS("success"),
    FAILURE("failure"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(value: String?): EnrollmentStatus {
            // A null or unmatched value such as "Success" falls to UNKNOWN, because the comparison
            // is case-sensitive.
            return when (value) {
                MFA_REQUIRED.status -> MFA_REQUIRED
                PENDING.status -> PENDING
                SUCCESS.status -> SUCCESS
                FAILURE.status -> FAILURE
                else -> UNKNOWN
            }
        }
    }
}
