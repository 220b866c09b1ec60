package com.solvevia.banking.api.account.model

import java.io.Serializable

/**
 * The product of an account.
 * @property id The product id, which tells the account model apart.
 * @property type The product family.
 * @property displayName The product name shown to the user.
 */
data class Product(
    val id: AccountType,
    val type: ProductType,
    val displayName: String?
) : Serializable
