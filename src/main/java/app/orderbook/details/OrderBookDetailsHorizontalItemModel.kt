/*
 * Single key/value list row. Its flags select a highlighted background or one text colour, and it
 * can be regrouped by position while keeping its identity.
 */
package app.orderbook.details

import app.text3.Text
import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.TypeFactory
import ui.listitem.GroupedTransactionListItem
import adapter.ListItem
import ui.listitem.GroupPosition

@z_2(parameters = 0)
internal data class OrderBookDetailsHorizontalItemModel(
    val key: Text,
    val value: Text,
    val highlightedBackground: Boolean = false,
    val primaryTextColorOnly: Boolean = false,
    val secondaryTextColorOnly: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ListItem,
    GroupedTransactionListItem<OrderBookDetailsHorizontalItemModel> {

    /**
     * Returns a copy with only groupPosition replaced, so all the flags are kept.
     */
    override fun copy(position: GroupPosition): OrderBookDetailsHorizontalItemModel =
        copy(groupPosition = position)

    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)

    /**
     * The id comes from key alone, so changing the value, the flags or groupPosition leaves it
     * unchanged. Two rows with equal keys share one id.
     */
    override fun id() = key.hashCode().toLong()
}
