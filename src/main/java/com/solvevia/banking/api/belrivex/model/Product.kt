package com.solvevia.banking.api.belrivex.model

import java.io.Serializable

/**
 * A product that a consent request concerns.
 */
data class Product(
    val id: String,
    val name: String?
) : Serializable
