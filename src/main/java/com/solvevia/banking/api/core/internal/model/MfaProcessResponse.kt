package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaProcess
import com.solvevia.banking.api.core.model.MfaStatus

/**
 * Attributes of an MFA process as the server sends them.
 */
data class MfaProcessResponse(
    val status: String
) {
    fun toMfaProcess(id: String) = MfaProcess(
        id = MfaId(id),
        status = MfaStatus.forValue(status)
    )
}
