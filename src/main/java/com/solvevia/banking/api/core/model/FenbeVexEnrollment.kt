package com.solvevia.banking.api.core.model

/**
 * The enrollment of this device's second-factor module at the core API.
 */
data class FenbeVexEnrollment(
    val id: FenbeVexEnrollmentId,
    val status: FenbeVexEnrollmentStatus
)
