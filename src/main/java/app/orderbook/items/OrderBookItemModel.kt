/*
 * Row model for one order book entry. Unlike the plan row, it holds its status as a string
 * resource id.
 */
package app.orderbook.items

import adapter.ListItem
import adapter.TypeFactory
import ui.listitem.GroupedTransactionListItem
import app.text3.Text
import chip.ChipType
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import compose.Keep2
import androidx.annotation.StringRes
import ui.listitem.GroupPosition

@Keep2
data class OrderBookItemModel(
    val orderBookEntry: OrderBookEntry,
    val title: String,
    val details: Text,
    val amount: Text,
    @param:StringRes val status: Int,
    val statusChipType: ChipType,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : ListItem, GroupedTransactionListItem<OrderBookItemModel> {

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.orderItemType(this)
    }

    override fun copy(position: GroupPosition): OrderBookItemModel = copy(
        groupPosition = position,
    )

    /**
     * The id is hash-based and covers every field, groupPosition included.
     */
    override fun id(): Long = hashCode().toLong()
}
