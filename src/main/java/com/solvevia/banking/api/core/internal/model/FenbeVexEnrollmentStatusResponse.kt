/*
 * Maps an enrollment status response to FenbeVexEnrollment. It wraps the id that the caller passes
 * in and resolves the status text through FenbeVexEnrollmentStatus.forValue.
 */
package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.FenbeVexEnrollment
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentId
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus

/**
 * Attributes of a device enrollment as the server sends them.
 */
data class FenbeVexEnrollmentStatusResponse(
    val status: String
) {
    fun toFenbeVexEnrollment(id: String) = FenbeVexEnrollment(
        id = FenbeVexEnrollmentId(id),
        status = FenbeVexEnrollmentStatus.forValue(status)
    )
}
