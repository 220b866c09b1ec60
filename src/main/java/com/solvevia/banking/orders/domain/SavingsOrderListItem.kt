/*
 * Wraps a ConfiguredSavingsOrder as a multipart card list item whose id follows the savings order
 * id. The card view sets its group position through copy(position).
 */
package com.solvevia.banking.orders.domain

import com.solvevia.banking.uilibrary.ui.MultipartCardItem
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import compose.Keep2
import st.TypeFactory

@Keep2
data class SavingsOrderListItem(
    val configuredSavingsOrder: ConfiguredSavingsOrder,
    override val transferTypes: TransferTypes = TransferTypes.SAVINGS_ORDERS,
    override val groupPosition: MultipartCardView.GroupPosition = MultipartCardView.GroupPosition.MIDDLE
) : MultipartCardItem<SavingsOrderListItem>, OrdersDetailItem {
    companion object {
        /**
         * Leaves transferTypes at SAVINGS_ORDERS and groupPosition at MIDDLE.
         */
        fun fromSavingsOrder(configuredSavingsOrder: ConfiguredSavingsOrder): SavingsOrderListItem {
            return SavingsOrderListItem(configuredSavingsOrder)
        }
    }

    override fun id(): Long = this.configuredSavingsOrder.savingsOrderId.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)

    /**
     * The named argument resolves to the data class's generated copy, so every other field is
     * kept.
     */
    override fun copy(position: MultipartCardView.GroupPosition): SavingsOrderListItem = copy(groupPosition = position)
}
