package com.solvevia.banking.api.selfservice.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

/**
 * Data needed to activate a card.
 */
data class ActivateCard(
    /**
     * Card id
     */
    val id: Id,

    /**
     * Mfa id
     */
    val mfaId: MfaId
)
