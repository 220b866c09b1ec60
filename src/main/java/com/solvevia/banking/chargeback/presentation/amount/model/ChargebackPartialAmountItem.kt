package com.solvevia.banking.chargeback.presentation.amount.model

import androidx.annotation.StringRes
import kotlin.random.Random
import ui.listitem.GroupPosition
import adapter.TypeFactory
import ui.listitem.grouped.GroupedTransactionListItem

data class ChargebackPartialAmountItem(val type: Type, @StringRes val title: Int, override val groupPosition: GroupPosition = GroupPosition.ONLY) : GroupedTransactionListItem<ChargebackPartialAmountItem> {

    /**
     * Each call returns a new random value, so two calls on the same item give different ids.
     */
    override fun id(): Long = Random.nextLong()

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
