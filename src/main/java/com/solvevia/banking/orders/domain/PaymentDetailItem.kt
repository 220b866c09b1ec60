/*
 * Describes one titled value row, with optional secondary text and an icon, shown inside a
 * multipart card. copy(position) lets the card view reassign its group position.
 */
package com.solvevia.banking.orders.domain

import com.solvevia.banking.uilibrary.ui.MultipartCardItem
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import androidx.annotation.DrawableRes
import compose.Keep2
import st.ListItemModel
import st.TypeFactory

@Keep2
data class PaymentDetailItem(
    val titleResource: Int,
    val value: String,
    val secondaryValue: String = "",
    @DrawableRes val iconResource: Int = 0,
    override val groupPosition: MultipartCardView.GroupPosition = MultipartCardView.GroupPosition.MIDDLE
) : MultipartCardItem<PaymentDetailItem>, ListItemModel {
    /**
     * Uses the id inherited from MultipartCardItem instead of deriving one from the row's fields.
     */
    override fun id(): Long = super<MultipartCardItem>.id()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)

    override fun copy(position: MultipartCardView.GroupPosition): PaymentDetailItem = copy(groupPosition = position)
}
