/*
 * Maps protected process attributes to MfaProtectedProcess. The caller's id becomes an Identifier
 * and the status string is resolved. The MFA id is wrapped only when the server sent one;
 * otherwise it stays null.
 */
package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaProtectedProcess
import com.solvevia.banking.api.core.model.MfaProtectedProcessStatus
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * Attributes of a protected process as the server sends them.
 */
data class MfaProtectedProcessResponse(
    val status: String,
    val mfaId: String? = null
) {
    fun toMfaProtectedProcess(id: String) = MfaProtectedProcess(
        id = Identifier(id),
        status = MfaProtectedProcessStatus.forValue(status),
        mfaId = mfaId?.let(::MfaId)
    )
}
