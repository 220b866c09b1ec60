package com.solvevia.banking.api.core.model

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * A process that a second factor protects, such as changing the owners of an MFA method.
 */
data class MfaProtectedProcess(
    val id: Identifier,
    val status: MfaProtectedProcessStatus,
    /** The MFA process that confirms this one, when the server names it. */
    val mfaId: MfaId? = null
) : Serializable
