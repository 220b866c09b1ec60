/*
 * Grouped key-value row that may carry an order overview action; the action is nullable, so a row
 * can exist without one.
 */
package orderoverview.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction
import androidx.annotation.StringRes
import ui.grouped.GroupedTransactionListItem
import ui.listitem.GroupPosition
import ui.listitem.TypeFactory

@z_2(parameters = 0)
data class OrderOverviewNavigationItem(
    @StringRes val key: Int,
    val value: Text,
    val action: OrderOverviewAction?,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : GroupedTransactionListItem<OrderOverviewNavigationItem> {

    /**
     * Keyed by the key resource alone, so a row's id stays the same when its value or action
     * changes, and rows sharing a key share an id.
     */
    override fun id(): Long = key.toLong()
    override fun copy(position: GroupPosition): OrderOverviewNavigationItem = copy(groupPosition = position)
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
