package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Amount
import java.io.Serializable

/**
 * A debit card's spending limit: which limit it is, the amount allowed, and what of it is still
 * available.
 */
data class Limit(
    val identifier: String,
    val value: Amount,
    val available: Amount?
) : Serializable
