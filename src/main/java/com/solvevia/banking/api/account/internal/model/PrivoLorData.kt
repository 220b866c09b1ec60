package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.ChangePrivoLor
import com.solvevia.banking.api.account.model.CreatePrivoLor
import com.solvevia.banking.api.account.model.DeletePrivoLor
import com.solvevia.banking.api.account.model.PrivoLor
import com.solvevia.banking.api.account.model.PrivoLorStatus
import com.solvevia.banking.api.account.model.PrivoLorType
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

data class PrivoLorData(
    val limitType: String,
    val limit: AmountData
) {
    fun toPrivoLor() = PrivoLor(PrivoLorType.create(limitType), limit.toAmount())

    companion object {
        fun fromPrivoLor(limit: PrivoLor) = PrivoLorData(limit.limitType.limitType, AmountData.fromAmount(limit.limit))
    }
}

/** The body of a deletion request: empty, the endpoint reads the request from the path. */
class DeletePrivoLorRequest

/**
 * The answer to a change request of the instant payment limit: its MFA id and status. type tells
 * a deletion from a creation or modification.
 */
data class ChangePrivoLorResponse(
    val mfaId: String,
    val status: String,
    val type: String? = null
) {
    fun toChangePrivoLor(id: String): ChangePrivoLor =
        if (type == AccountConstants.TYPE_DELETE_INSTANT_PAYMENT_LIMIT_REQUEST) {
            DeletePrivoLor(Id(id), MfaId(mfaId), PrivoLorStatus.create(status))
        } else {
            CreatePrivoLor(Id(id), MfaId(mfaId), PrivoLorStatus.create(status))
        }
}

data class CreatePrivoLorResponse(
    val mfaId: String,
    val status: String
) {
    fun toCreatePrivoLor(id: String) = CreatePrivoLor(Id(id), MfaId(mfaId), PrivoLorStatus.create(status))

    fun toModifyPrivoLor(id: String) = CreatePrivoLor(Id(id), MfaId(mfaId), PrivoLorStatus.create(status))
}

data class DeletePrivoLorResponse(
    val mfaId: String,
    val status: String
) {
    fun toDeletePrivoLor(id: String) = DeletePrivoLor(Id(id), MfaId(mfaId), PrivoLorStatus.create(status))
}
