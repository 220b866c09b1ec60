/*
 * List row showing two labelled values side by side, with both labels given as string resource
 * ids. It also carries a group position that copy(position) replaces.
 */
package app.orderbook.details

import compose.Keep2
import app.text3.Text
import androidx.annotation.StringRes as h0_2
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.TypeFactory
import ui.grouped.GroupedTransactionListItem

@Keep2
data class OrderBookDetailsVerticalDoubleItemModel(
    @h0_2 val keyLeft: Int,
    val valueLeft: Text,
    @h0_2 val keyRight: Int,
    val valueRight: Text,
    val alignRightCellRight: Boolean = false,
    val isClickable: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ListItem, GroupedTransactionListItem<OrderBookDetailsVerticalDoubleItemModel> {

    /**
     * The named argument groupPosition selects the generated data-class copy, so this override
     * does not call itself and every other field is kept.
     */
    override fun copy(position: GroupPosition): OrderBookDetailsVerticalDoubleItemModel {
        return copy(groupPosition = position)
    }

    /**
     * The keys are summed before hashing, and an Int's hash is its own value, so keys 3 and 5 give
     * the same id as 5 and 3, or as 4 and 4.
     */
    override fun id(): Long = (keyLeft + keyRight).hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
