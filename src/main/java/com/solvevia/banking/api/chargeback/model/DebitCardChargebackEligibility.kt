package com.solvevia.banking.api.chargeback.model

import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * Whether a chargeback can be claimed for a debit card transaction, and the card that paid it.
 */
data class DebitCardChargebackEligibility(
    val isEligible: Boolean,
    val cardId: Id? = null
) : Serializable
