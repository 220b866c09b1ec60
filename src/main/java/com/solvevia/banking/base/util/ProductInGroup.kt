package com.solvevia.banking.base.util

import com.solvevia.banking.base.model.ProductCardType

/**
 * A product as it stands in a product group: its card type, the id of the group and its own id.
 */
data class ProductInGroup(
    val productCardType: ProductCardType,
    val groupId: String,
    val productId: String,
)
