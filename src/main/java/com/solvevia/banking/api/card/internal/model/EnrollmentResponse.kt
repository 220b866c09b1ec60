package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.Enrollment
import com.solvevia.banking.api.card.model.EnrollmentStatus
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * A 3-D Secure enrollment as the card service sends it.
 */
internal data class EnrollmentResponse(val status: String?) {

    fun toEnrollment(id: String) = Enrollment(Identifier(id), EnrollmentStatus.forValue(status))
}
