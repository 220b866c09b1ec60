package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * A requested change of the transfer limit, to be confirmed by MFA.
 * @property id The id of the change request, to poll its status with.
 */
data class PatchTransferLimit(
    val id: Id,
    val mfaId: MfaId
) : Serializable
