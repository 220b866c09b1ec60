/*
 * Wraps a ConfiguredOrder and a preformatted text as a multipart card list item. The card view
 * restamps its group position through copy(position), and its id follows the payment id.
 */
package com.solvevia.banking.orders.domain

import com.solvevia.banking.uilibrary.ui.MultipartCardItem
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import compose.Keep2
import st.TypeFactory

@Keep2
data class OrdersPaymentDetailItem(
    val order: ConfiguredOrder,
    val paymentInformation: String,
    override val transferTypes: TransferTypes,
    override val groupPosition: MultipartCardView.GroupPosition = MultipartCardView.GroupPosition.MIDDLE
) : MultipartCardItem<OrdersPaymentDetailItem>, OrdersDetailItem {

    companion object {
        fun fromPayment(
            order: ConfiguredOrder,
            executeDateFormatted: String,
            transferTypes: TransferTypes
        ): OrdersPaymentDetailItem {
            // The formatted execution date is stored as paymentInformation, and groupPosition
            // keeps its MIDDLE default.
            return OrdersPaymentDetailItem(order, executeDateFormatted, transferTypes)
        }
    }

    /**
     * Items for the same payment id get the same id, whatever their other fields hold.
     */
    override fun id(): Long = order.payment.id.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)


    override fun copy(position: MultipartCardView.GroupPosition): OrdersPaymentDetailItem = copy(groupPosition = position)

    val executionOnDescriptionItem: String
        get() = paymentInformation
}
