/*
 * Turns a raw revoke response made of nullable strings into the typed RevokeTransaction, taking
 * the id from the caller instead of the payload.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.RevokeStatus
import com.solvevia.banking.api.account.model.RevokeTransaction
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.core.model.common.Id

internal data class RevokeTransactionData(
    val mfaId: String?,
    val mfaStatus: String?,
    val status: String?
) {
    /**
     * A missing mfaId or mfaStatus stays null, while status is handed to RevokeStatus.create even
     * when it is null.
     */
    fun toRevokeTransaction(id: String) =
        RevokeTransaction(
            id = Id(id),
            status = RevokeStatus.create(status),
            mfaId = mfaId?.let { MfaId(it) },
            mfaStatus = mfaStatus?.let { MfaStatus.forValue(it) })
}
