package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * The state of a transfer limit change request.
 */
data class TransferLimitStatus(
    val id: Id,
    val requestStatus: TransferLimitPatchRequestStatus
) : Serializable
