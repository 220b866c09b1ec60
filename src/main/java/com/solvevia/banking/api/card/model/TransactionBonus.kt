package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Amount
import java.io.Serializable

/**
 * A bonus granted on a card transaction: its kind and amount.
 */
data class TransactionBonus(
    val type: String,
    val amount: Amount
) : Serializable
