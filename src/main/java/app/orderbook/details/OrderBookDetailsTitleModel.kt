/*
 * List row with a title and an optional subtitle that defaults to null.
 */
package app.orderbook.details

import compose.Keep2
import app.text3.Text
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@Keep2
internal data class OrderBookDetailsTitleModel(
    val title: Text,
    val subTitle: Text? = null
) : ListItem {
    /**
     * The id depends on the title only, so a different subtitle does not change it.
     */
    override fun id(): Long = title.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
