package com.solvevia.banking.creditcards.domain

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.ProcessStatus

/**
 * The steps of a PIN activation or change; only cardId, userId, pin and isChangePin are given at
 * the start.
 */
data class CardConfigurationState(
    val cardId: String,
    val userId: String?,
    val pin: String,
    val isChangePin: Boolean,
    val mfaId: MfaId? = null,
    val processId: Id? = null,
    val encryptedPin: String = "",
    val processStatus: ProcessStatus = ProcessStatus.INITIALIZED,
    val verificationCount: Int = 0
)
