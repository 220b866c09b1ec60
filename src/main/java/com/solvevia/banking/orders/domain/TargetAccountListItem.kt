package com.solvevia.banking.orders.domain

import app.text3.Text
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/**
 * A savings account a new savings order can pay into, as a row of the screen's list.
 */
data class TargetAccountListItem(
    val id: Id,
    val accountName: Text,
    val accountIban: String,
    val isChecked: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.NONE,
) : PositionedCopyable<TargetAccountListItem> {

    override fun copy(position: GroupPosition): TargetAccountListItem = copy(groupPosition = position)

    companion object {
        fun fromProduct(product: Product) = TargetAccountListItem(
            id = product.id,
            accountName = product.name,
            accountIban = product.number,
        )
    }
}
