/*
 * List row showing one string-resource label with a text value, an optional drawable icon and a
 * clickable flag, plus a group position that copy(position) replaces.
 */
package app.orderbook.details

import compose.Keep2
import app.text3.Text
import androidx.annotation.StringRes as h0_2
import androidx.annotation.DrawableRes as v_2
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.TypeFactory
import ui.grouped.GroupedTransactionListItem

@Keep2
internal data class OrderBookDetailsVerticalItemModel(
    @h0_2 val key: Int,
    val value: Text,
    @v_2 val iconResource: Int? = null,
    val isClickable: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ListItem, GroupedTransactionListItem<OrderBookDetailsVerticalItemModel> {

    /**
     * This resolves to the generated data-class copy and changes only the group position.
     */
    override fun copy(position: GroupPosition): OrderBookDetailsVerticalItemModel {
        return copy(groupPosition = position)
    }

    /**
     * An Int's hash is the key itself, so two rows with the same label key get the same id
     * whatever their values.
     */
    override fun id(): Long = key.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
