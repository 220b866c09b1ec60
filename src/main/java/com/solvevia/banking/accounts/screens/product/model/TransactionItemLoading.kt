/*
 * A singleton placeholder row with a fixed id, which asks the type factory for its own view type.
 */
package com.solvevia.banking.accounts.screens.product.model

import li.TransactionItem
import li.TypeFactory

object TransactionItemLoading : TransactionItem {
    private const val ID = -1000L

    override fun id(): Long = ID

    override fun type(typeFactory: TypeFactory): Int = typeFactory.visit(this)
}
