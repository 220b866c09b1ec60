package com.solvevia.banking.api.payment.model

import java.io.Serializable

/**
 * The check of the recipient's name against the account holder.
 * @property result Null while the check has no result yet.
 * @property correctCreditorName The holder's name, proposed when the name is a close match.
 */
data class VerificationOfPayee(
    val result: VerificationOfPayeeResult?,
    val correctCreditorName: String?
) : Serializable
