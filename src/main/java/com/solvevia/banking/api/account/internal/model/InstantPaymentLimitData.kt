/*
 * Maps instant payment limits, and the answers to their create, change and delete requests,
 * between the endpoint JSON and the domain models. The responses carry no id, so each converter
 * takes the id from the caller and wraps it, with the MFA id and the status, into a
 * CreateInstantPaymentLimit or a DeleteInstantPaymentLimit.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.ChangeInstantPaymentLimit
import com.solvevia.banking.api.account.model.CreateInstantPaymentLimit
import com.solvevia.banking.api.account.model.DeleteInstantPaymentLimit
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.account.model.InstantPaymentLimitStatus
import com.solvevia.banking.api.account.model.InstantPaymentLimitType
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

data class InstantPaymentLimitData(
    val limitType: String,
    val limit: AmountData
) {
    /**
     * The limit's decimal string becomes a BigDecimal, which throws NumberFormatException when the
     * string is not a number.
     */
    fun toInstantPaymentLimit() = InstantPaymentLimit(InstantPaymentLimitType.create(limitType), limit.toAmount())

    companion object {
        // The amount goes out through AmountData.fromAmount as a plain decimal string, without
        // exponent notation.
        fun fromInstantPaymentLimit(limit: InstantPaymentLimit) = InstantPaymentLimitData(limit.limitType.limitType, AmountData.fromAmount(limit.limit))
    }
}

/** The body of a deletion request: empty, the endpoint reads the request from the path. */
class DeleteInstantPaymentLimitRequest

/**
 * The answer to a change request of the instant payment limit: its MFA id and status. type tells
 * a deletion from a creation or modification.
 */
data class ChangeInstantPaymentLimitResponse(
    val mfaId: String,
    val status: String,
    val type: String? = null
) {
    /**
     * Only a type equal to TYPE_DELETE_INSTANT_PAYMENT_LIMIT_REQUEST gives a deletion; a null type
     * or any other type gives a CreateInstantPaymentLimit.
     */
    fun toChangeInstantPaymentLimit(id: String): ChangeInstantPaymentLimit =
        if (type == AccountConstants.TYPE_DELETE_INSTANT_PAYMENT_LIMIT_REQUEST) {
            DeleteInstantPaymentLimit(Id(id), MfaId(mfaId), InstantPaymentLimitStatus.create(status))
        } else {
            CreateInstantPaymentLimit(Id(id), MfaId(mfaId), InstantPaymentLimitStatus.create(status))
        }
}

data class CreateInstantPaymentLimitResponse(
    val mfaId: String,
    val status: String
) {
    fun toCreateInstantPaymentLimit(id: String) = CreateInstantPaymentLimit(Id(id), MfaId(mfaId), InstantPaymentLimitStatus.create(status))

    fun toModifyInstantPaymentLimit(id: String) = CreateInstantPaymentLimit(Id(id), MfaId(mfaId), InstantPaymentLimitStatus.create(status))
}

data class DeleteInstantPaymentLimitResponse(
    val mfaId: String,
    val status: String
) {
    fun toDeleteInstantPaymentLimit(id: String) = DeleteInstantPaymentLimit(Id(id), MfaId(mfaId), InstantPaymentLimitStatus.create(status))
}
