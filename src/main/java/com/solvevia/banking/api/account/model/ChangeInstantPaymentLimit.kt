/*
 * Declares a serializable sealed base for instant-payment limit change requests, each holding a
 * change request id, MFA id and status.
 */
package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

sealed class ChangeInstantPaymentLimit(
    open val changeRequestId: Id,
    open val mfaId: MfaId,
    open val status: InstantPaymentLimitStatus
) : Serializable

typealias ModifyInstantPaymentLimit = CreateInstantPaymentLimit
