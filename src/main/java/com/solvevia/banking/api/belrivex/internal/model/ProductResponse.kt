package com.solvevia.banking.api.belrivex.internal.model

import com.solvevia.banking.api.belrivex.model.Product

/**
 * A product of a consent request as the endpoint sends it.
 */
internal data class ProductResponse(
    val id: String,
    val name: String? = null
) {
    fun toProduct() = Product(id, name)
}
