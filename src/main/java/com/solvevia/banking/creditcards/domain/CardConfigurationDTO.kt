package com.solvevia.banking.creditcards.domain

import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import java.io.Serializable

/**
 * The card a PIN is set or changed for; handed between the PIN screens and back to the card
 * selection screen through its saved state.
 */
data class CardConfigurationDTO(
    val cardId: String,
    val cardNumber: String,
    val cardCustomName: String? = null,
    val isChangePin: Boolean = false,
    val processStatus: ProcessStatus = ProcessStatus.UNKNOWN,
    val isMfaBlocked: Boolean = false
) : Serializable
