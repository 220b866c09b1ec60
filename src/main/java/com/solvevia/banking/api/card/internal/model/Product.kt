/*
 * Converts an internal product description field for field into the public Product model, in
 * constructor order.
 */
package com.solvevia.banking.api.card.internal.model

internal data class Product(
    val id: String,
    val displayName: String,
    val institute: String,
    val type: String,
    val ownerType: String
) {
    fun toProduct() = com.solvevia.banking.api.card.model.Product(id, displayName, institute, type, ownerType)
}
