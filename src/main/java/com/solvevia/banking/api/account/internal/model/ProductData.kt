package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.Product
import com.solvevia.banking.api.account.model.ProductType

/**
 * The product of an account as the account endpoints send it.
 */
internal data class ProductData(
    val id: String,
    val type: String,
    val displayName: String?
) {
    fun toProduct() = Product(AccountType.create(id), ProductType.create(type), displayName)
}
