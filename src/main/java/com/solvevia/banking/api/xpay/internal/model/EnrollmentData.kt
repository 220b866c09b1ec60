/*
 * Enrollment response data; toEnrollment adds the id, which the data itself lacks.
 */
package com.solvevia.banking.api.xpay.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.xpay.model.Enrollment
import com.solvevia.banking.api.xpay.model.EnrollmentStatus

internal data class EnrollmentData(
    val status: String?,
    val mfaId: String?
) {
    /**
     * A null mfaId stays null; any other value becomes an MfaId.
     */
    fun toEnrollment(id: String) =
        Enrollment(Identifier(id), EnrollmentStatus.forValue(status), mfaId?.let { MfaId(it) })
}
