package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * A 3-D Secure enrolment of the user's cards and where it stands.
 */
data class Enrollment(
    val id: Identifier,
    val status: EnrollmentStatus
) : Serializable
