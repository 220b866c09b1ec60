package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.core.model.common.Id

/**
 * A request to revoke a transaction, to be confirmed by MFA.
 */
data class RevokeTransaction(
    val id: Id,
    val status: RevokeStatus,
    val mfaId: MfaId?,
    val mfaStatus: MfaStatus?
)
