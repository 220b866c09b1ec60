package com.solvevia.banking.api.xpay.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * A wallet enrollment of one card; mfaId is set while the enrollment still needs MFA approval.
 */
data class Enrollment(
    val id: Identifier,
    val status: EnrollmentStatus,
    val mfaId: MfaId?
) : Serializable
