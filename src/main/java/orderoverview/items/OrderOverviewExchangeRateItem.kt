/*
 * Grouped row showing an exchange-rate text, placed in the middle of its group unless given
 * another position.
 */
package orderoverview.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import ui.grouped.GroupedTransactionListItem
import ui.listitem.GroupPosition
import ui.listitem.TypeFactory

@z_2(parameters = 0)
data class OrderOverviewExchangeRateItem(
    val text: Text,
    override val groupPosition: GroupPosition = GroupPosition.MIDDLE
) : GroupedTransactionListItem<OrderOverviewExchangeRateItem> {

    /**
     * Id follows the text's hash, so equal texts yield equal ids.
     */
    override fun id(): Long = text.hashCode().toLong()
    /**
     * The named argument selects the generated data-class copy, so this method does not call
     * itself.
     */
    override fun copy(position: GroupPosition): OrderOverviewExchangeRateItem = copy(groupPosition = position)
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
