package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * The card product.
 * @property institute The bank that issues the card.
 * @property ownerType Whether the card belongs to a private person or a company.
 */
data class Product(
    val id: String,
    val displayName: String,
    val institute: String,
    val type: String,
    val ownerType: String
) : Serializable
