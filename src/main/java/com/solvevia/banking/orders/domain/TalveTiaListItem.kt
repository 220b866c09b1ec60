package com.solvevia.banking.orders.domain

import com.solvevia.banking.uilibrary.ui.MultipartCardItem
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import compose.Keep2
import st.TypeFactory

@Keep2
data class TalveTiaListItem(
    val configuredTalveTia: ConfiguredTalveTia,
    override val transferTypes: TransferTypes = TransferTypes.SAVINGS_ORDERS,
    override val groupPosition: MultipartCardView.GroupPosition = MultipartCardView.GroupPosition.MIDDLE
) : MultipartCardItem<TalveTiaListItem>, OrdersDetailItem {
    companion object {
        /**
         * Uses the SAVINGS_ORDERS transfer type and the MIDDLE group position defaults.
         */
        fun fromTalveTia(configuredTalveTia: ConfiguredTalveTia): TalveTiaListItem {
            return TalveTiaListItem(configuredTalveTia)
        }
    }

    /**
     * Depends only on talveTiaId, so repositioned copies keep their id; hashCode confines the
     * value to the Int range.
     */
    override fun id(): Long = this.configuredTalveTia.talveTiaId.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)

    override fun copy(position: MultipartCardView.GroupPosition): TalveTiaListItem = copy(groupPosition = position)
}
