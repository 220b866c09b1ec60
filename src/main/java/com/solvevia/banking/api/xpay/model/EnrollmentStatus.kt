/*
 * Maps enrollment status strings to enum constants, so callers always get a value even for null or
 * unrecognized input.
 */
package com.solvevia.banking.api.xpay.model

import java.io.Serializable

enum class EnrollmentStatus(val status: String) : Serializable {

    MFA_REQUIRED("mfa-required"),
    CREATED("created"),
    UNKNOWN("unknown");

    companion object {

        /**
         * Matching is exact and case-sensitive, and null falls through to UNKNOWN.
         */
        internal fun forValue(status: String?) =
                when (status) {
                    MFA_REQUIRED.status -> MFA_REQUIRED
                    CREATED.status -> CREATED
                    else -> UNKNOWN
                }
    }
}
