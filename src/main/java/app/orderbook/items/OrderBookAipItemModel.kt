/*
 * Row model for an automatic investment plan in the order book list, with the view type chosen by
 * the type factory.
 */
package app.orderbook.items

import adapter.ListItem
import adapter.TypeFactory
import ui.listitem.GroupedTransactionListItem
import app.text3.Text
import chip.ChipType
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import compose.Keep2
import ui.listitem.GroupPosition

@Keep2
data class OrderBookAipItemModel(
    val aip: AutomaticInvestmentPlan,
    val title: String,
    val details: Text,
    val amount: Text,
    val status: Text,
    val statusChipType: ChipType,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : ListItem, GroupedTransactionListItem<OrderBookAipItemModel> {

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.aipItemType(this)
    }

    /**
     * Returns a copy that differs only in groupPosition, so grouping code can set a row's position
     * without changing its data.
     */
    override fun copy(position: GroupPosition): OrderBookAipItemModel = copy(
        groupPosition = position,
    )

    /**
     * The id comes from the data-class hash, so changing any field, groupPosition included,
     * normally gives a different id.
     */
    override fun id(): Long = hashCode().toLong()
}
