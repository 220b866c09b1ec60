/*
 * Holds one card activation's progress as an immutable value that starts INITIALIZED, with zero
 * verifications and no MFA or process id; later steps change it by copying.
 */
package com.solvevia.banking.creditcards.domain

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.ProcessStatus

data class CardActivationState(
    val cardId: String,
    val userId: String,
    val pin: String,
    val mfaId: MfaId? = null,
    val processId: Id? = null,
    val encryptedPin: String = "",
    val processStatus: ProcessStatus = ProcessStatus.INITIALIZED,
    val verificationCount: Int = 0
)
