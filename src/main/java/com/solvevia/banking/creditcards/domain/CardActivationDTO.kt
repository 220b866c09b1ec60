/*
 * Serializable card summary passed between activation screens; processStatus stays UNKNOWN unless
 * a result copy sets it.
 */
package com.solvevia.banking.creditcards.domain

import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import java.io.Serializable

data class CardActivationDTO(
    val cardId: String,
    val cardNumber: String,
    val processStatus: ProcessStatus = ProcessStatus.UNKNOWN
) : Serializable
