/*
 * Maps the transfer limit endpoint bodies to and from domain models. The request carries only the
 * new limit. Each response holds just its own fields, so the caller passes the resource id, which
 * is wrapped as Id.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.PatchTransferLimit
import com.solvevia.banking.api.account.model.TransferLimit
import com.solvevia.banking.api.account.model.TransferLimitPatchRequestStatus
import com.solvevia.banking.api.account.model.TransferLimitStatus
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

data class PatchTransferLimitRequest(
    val limit: AmountData
)

data class PatchTransferLimitResponse(
    val mfaId: String
) {
    /**
     * Pairs the MFA id from the body with the change request id, which is later used to poll the
     * request's status.
     */
    fun toPatchTransferLimit(id: String) = PatchTransferLimit(Id(id), MfaId(mfaId))
}

data class TransferLimitResponse(
    val limit: AmountData
) {
    fun toTransferLimit(id: String) = TransferLimit(Id(id), limit.toAmount())
}

data class TransferLimitStatusResponse(
    val status: String
) {
    /**
     * Lowercases the status before forValue looks it up, so "ABC" and "abc" reach forValue the
     * same way.
     */
    fun toTransferLimitStatus(id: String) =
        TransferLimitStatus(Id(id), TransferLimitPatchRequestStatus.forValue(status.lowercase()))
}
