package com.solvevia.banking.accounts.domain.model

import adapter.TypeFactory
import androidx.annotation.StringRes
import ui.listitem.GroupPosition

/**
 * A row with a title and the balance text. It sits in the middle of its group unless a position is
 * given.
 */
data class BalanceDetail(
    @StringRes override val titleResId: Int,
    val balance: String,
    val groupPosition: GroupPosition = GroupPosition.MIDDLE
) : BalanceListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
