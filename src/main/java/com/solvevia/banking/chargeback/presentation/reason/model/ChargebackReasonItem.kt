/*
 * List item for one selectable chargeback reason, carrying a title resource, its Reason, and its
 * place within a group, which defaults to ONLY.
 */
package com.solvevia.banking.chargeback.presentation.reason.model

import adapter.TypeFactory
import ui.listitem.GroupedTransactionListItem
import itemids.ItemIdGenerator
import androidx.annotation.StringRes
import ui.listitem.GroupPosition

data class ChargebackReasonItem(
    @StringRes val title: Int,
    val reason: Reason,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : GroupedTransactionListItem<ChargebackReasonItem> {

    override fun id(): Long {
        return ItemIdGenerator.nextId()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }

    /**
     * Meets the grouped-item contract by delegating to the generated data-class copy, so the title
     * and reason carry over unchanged.
     */
    override fun copy(position: GroupPosition): ChargebackReasonItem {
        return this.copy(groupPosition = position)
    }
}
