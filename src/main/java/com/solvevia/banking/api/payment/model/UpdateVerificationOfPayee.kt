package com.solvevia.banking.api.payment.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

/**
 * The answer to the customer's decision on the payee check; an MFA id means the payment still
 * needs confirming.
 */
data class UpdateVerificationOfPayee(
    val id: Id,
    val mfaId: MfaId?,
    val status: PaymentStatus
)
