package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

/**
 * A request that creates or replaces the instant payment limit.
 */
data class CreateInstantPaymentLimit(
    override val changeRequestId: Id,
    override val mfaId: MfaId,
    override val status: InstantPaymentLimitStatus
) : ChangeInstantPaymentLimit(changeRequestId, mfaId, status)
