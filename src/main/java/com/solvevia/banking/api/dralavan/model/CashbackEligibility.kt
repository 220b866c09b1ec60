package com.solvevia.banking.api.dralavan.model

import java.io.Serializable

/**
 * Whether the user may take part in the cashback programme.
 */
data class CashbackEligibility(
    val allowed: Boolean
) : Serializable
