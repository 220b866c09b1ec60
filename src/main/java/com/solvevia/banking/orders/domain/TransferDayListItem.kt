/*
 * Represents one selectable day of the month, with its checked state and its place in a grouped
 * list.
 */
package com.solvevia.banking.orders.domain

import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/** UI model holding a selectable day of month */
data class TransferDayListItem(
    val dayOfMonth: Int,
    val isChecked: Boolean,
    override val groupPosition: GroupPosition
) : PositionedCopyable<TransferDayListItem> {

    /**
     * Returns a copy that differs only in its group position, so shared list code can move items
     * around without changing the day or the selection.
     */
    override fun copy(position: GroupPosition) = copy(groupPosition = position)

    companion object {
        fun createTransferDayItem(
            dayOfMonth: Int,
            isChecked: Boolean
        ): TransferDayListItem = TransferDayListItem(
            dayOfMonth = dayOfMonth,
            isChecked = isChecked,
            groupPosition = GroupPosition.MIDDLE
        )
    }
}
