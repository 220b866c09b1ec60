/*
 * A list item whose numeric id comes from its string id and whose view type comes from the
 * factory.
 */
package com.solvevia.banking.accounts.screens.product.model

import compose.Keep2
import adapter.ListItem
import adapter.TypeFactory

@Keep2
data class TransactionEmptyItem(
    val id: String,
    val isAccount: Boolean = true
) : ListItem {
    /**
     * The Int hash is widened to Long, so equal strings always give equal ids.
     */
    override fun id(): Long = id.hashCode().toLong()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
