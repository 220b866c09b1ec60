/*
 * Section header row in the order book list, with an optional show-all label.
 */
package app.orderbook.items

import adapter.ListItem
import adapter.TypeFactory
import app.text3.Text
import compose.Keep2

@Keep2
data class OrderBookGroupModel(
    val title: Text,
    val listPosition: Long,
    val showAllButtonText: Text? = null,
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.groupType(this)
    /**
     * The id depends only on the title, so two headers with equal titles get the same id.
     */
    override fun id(): Long = title.hashCode().toLong()
}
