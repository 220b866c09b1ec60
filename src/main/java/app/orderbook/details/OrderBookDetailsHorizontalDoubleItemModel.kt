/*
 * List row showing two key/value pairs side by side. The left key is a string resource id, and the
 * others are plain or Text values. The row can be regrouped by position without changing its
 * identity.
 */
package app.orderbook.details

import app.text3.Text
import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes as h0_2
import adapter.TypeFactory
import ui.listitem.GroupedTransactionListItem
import adapter.ListItem
import ui.listitem.GroupPosition

@z_2(parameters = 0)
internal data class OrderBookDetailsHorizontalDoubleItemModel(
    @h0_2 val keyLeft: Int,
    val valueLeft: String,
    val keyRight: Text,
    val valueRight: Text,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ListItem,
    GroupedTransactionListItem<OrderBookDetailsHorizontalDoubleItemModel> {

    /**
     * Returns a copy with only groupPosition replaced.
     */
    override fun copy(position: GroupPosition): OrderBookDetailsHorizontalDoubleItemModel =
        copy(groupPosition = position)

    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)

    /**
     * Concatenates all four fields as strings, hashes the result and widens it to Long.
     * groupPosition is left out, so regrouping keeps the same id.
     */
    override fun id() = "$keyLeft$valueLeft$keyRight$valueRight".hashCode().toLong()
}
