package com.solvevia.banking.api.selfservice.domain

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * A requested phone number change, to be confirmed by MFA.
 * @property smsLegiPhoneNumber Whether the number also receives the MFA text messages.
 */
data class PhoneManagementMfaData(
    val id: Id,
    val mfaId: MfaId,
    val smsLegiPhoneNumber: Boolean
) : Serializable
