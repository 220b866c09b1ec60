/*
 * List row holding a status title, an optional message, a chip style and a clock-icon flag.
 */
package app.orderbook.details

import chip.ChipType
import compose.Keep2
import app.text3.Text
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@Keep2
internal data class OrderBookDetailsStatusModel(
    val title: Text,
    val message: Text?,
    val chipTextViewType: ChipType,
    val showClockIcon: Boolean
) : ListItem {

    /**
     * The id comes from the title's hash only, so status rows with equal titles share an id.
     */
    override fun id(): Long = title.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
