/*
 * Plain notification row with text, keyed by its index.
 */
package orderoverview.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@z_2(parameters = 0)
data class OrderOverviewNotificationItem(
    val index: Int,
    val value: String
) : ListItem {
    /**
     * Index is widened to Long before the offset is added, so index 2 gives the offset plus 2.
     */
    override fun id(): Long = index.toLong() + 1555559690
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
