/*
 * Builds the header item of a product's transaction list from a Product, and gives the list
 * adapter a stable id and a view type.
 */
package com.solvevia.banking.accounts.screens.product.model

import adapter.ListItem
import adapter.TypeFactory
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanDetails
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.isSavingsAccount
import java.math.BigDecimal

/** The head of an account's transaction list: its number and balances, with the loan it belongs to, if any. */
data class AccountInfoItem(
    val id: Id,
    val type: ProductCardType,
    val number: String,
    val balance: BigDecimal,
    val available: BigDecimal,
    val loanDetails: LoanDetails?,
    val isSavingsAccount: Boolean = false,
) : ListItem {

    /**
     * The adapter id is the Id's hash widened to Long, so equal Ids give equal adapter ids.
     */
    override fun id(): Long = id.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

    companion object {
        // Here isSavingsAccount is derived from the product, so the default of false applies only
        // when the item is constructed directly.
        fun fromProduct(product: Product, loanDetails: LoanDetails?): AccountInfoItem =
            AccountInfoItem(product.id, product.type, product.number, product.balance, product.available, loanDetails, product.isSavingsAccount())
    }
}
