package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * The category of the merchant a card payment went to: its category code and a readable name.
 */
data class MerchantCategory(
    val code: String,
    val description: String?
) : Serializable
