package com.solvevia.banking.accounts.screens.model

import list.TypeFactory

/**
 * Model class to display a header title in the balance list
 */
internal data class BalanceHeader(
    override val titleResId: Int
) : BalanceListItem {
    /**
     * Passing this with its own type lets the factory pick this row's view type.
     */
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
