/*
 * Balance list rows expose a title string resource and get their view type from a type factory.
 */
package com.solvevia.banking.accounts.domain.model

import adapter.ListItem
import adapter.TypeFactory

interface BalanceListItem : ListItem {
    val titleResId: Int
    override fun id(): Long = super.id()
    override fun type(typeFactory: TypeFactory): Int
}
