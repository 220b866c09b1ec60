package com.solvevia.banking.api.chargeback.model

import java.io.Serializable

/**
 * Whether a chargeback can be claimed for a debit card transaction.
 */
data class DebitCardChargebackEligibility(
    val isEligible: Boolean
) : Serializable
