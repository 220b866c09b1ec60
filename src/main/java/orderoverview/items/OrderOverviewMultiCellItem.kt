/*
 * Grouped row pairing two key-value cells, each key a string resource, standing alone in its group
 * by default.
 */
package orderoverview.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import androidx.annotation.StringRes
import ui.grouped.GroupedTransactionListItem
import ui.listitem.GroupPosition
import ui.listitem.TypeFactory

@z_2(parameters = 0)
data class OrderOverviewMultiCellItem(
    @StringRes
    val firstKey: Int,
    val firstValue: Text,
    @StringRes
    val secondKey: Int,
    val secondValue: Text,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : GroupedTransactionListItem<OrderOverviewMultiCellItem> {

    /**
     * Only the first key forms the id; the second key and both values never affect it, so rows
     * sharing a first key collide.
     */
    override fun id(): Long = firstKey.toLong()
    override fun copy(position: GroupPosition): OrderOverviewMultiCellItem = copy(groupPosition = position)
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
