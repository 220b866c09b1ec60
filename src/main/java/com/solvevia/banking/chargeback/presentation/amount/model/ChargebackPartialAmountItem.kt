package com.solvevia.banking.chargeback.presentation.amount.model

import androidx.annotation.StringRes
import ui.listitem.GroupPosition
import adapter.TypeFactory
import ui.listitem.grouped.GroupedTransactionListItem

data class ChargebackPartialAmountItem(val type: Type, @StringRes val title: Int, override val groupPosition: GroupPosition = GroupPosition.ONLY) : GroupedTransactionListItem<ChargebackPartialAmountItem> {

    /**
     * Derived from type and title, so every call on the same item gives the same id.
     */
    override fun id(): Long = 31L * type.ordinal + title

    override fun type(typeFactory: TypeFactory) = typeFactory.type(item = this)

    /**
     * Keeps type and title; only the group position changes.
     */
    override fun copy(position: GroupPosition) = copy(groupPosition = position)

    enum class Type {
        FULL_AMOUNT,
        PARTIAL_AMOUNT
    }
}
