/*
 * Represents a group's balance amount as a list entry whose view type comes from the type factory
 * and whose stable id comes from its own id.
 */
package com.solvevia.banking.base.model

import adapter.ListItem
import adapter.TypeFactory

data class AccountListGroupBalanceItem(
    val id: String?,
    val amount: String,
) : ListItem {

    companion object {
        fun fromProduct(
            id: String? = null,
            amount: String
        ) = AccountListGroupBalanceItem(id, amount)
    }

    override fun type(typeFactory: TypeFactory): Int =
        typeFactory.type(this)

    override fun id(): Long {
        // A null id is turned into the text "null" by string concatenation, so a null id gives
        // "nullbalance".hashCode() rather than failing.
        return (id + "balance").hashCode().toLong()
    }

    /**
     * Equal only when both id and amount match; the same reference returns true at once.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is AccountListGroupBalanceItem -> false
        this.id != other.id -> false
        this.amount != other.amount -> false
        else -> true
    }

    override fun hashCode(): Int {
        // A null id contributes 0, and amount is folded in with the 31 multiplier, so equal items
        // always hash alike.
        var result = id?.hashCode() ?: 0
        result = 31 * result + amount.hashCode()
        return result
    }

    override fun toString(): String = "AccountListGroupBalanceItem" +
        "(id=$id, amount=$amount)"
}
