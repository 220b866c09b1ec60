/*
 * List row for one selectable market, with its label, an optional description resource, a
 * selection flag and its place within a group.
 */
package trading.order

import androidx.annotation.StringRes
import app.text3.Text
import com.solvevia.banking.api.core.model.common.Id
import ui.adapter.ListItem
import ui.adapter.TypeFactory
import ui.group.GroupedTransactionListItem
import ui.listitem.GroupPosition

data class MarketSelectionItemModel(
    val marketId: Id,
    val label: Text,
    @StringRes val description: Int?,
    val selected: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ListItem, GroupedTransactionListItem<MarketSelectionItemModel> {
    /**
     * The row id comes from the market id's hash, so rows for equal market ids get equal ids.
     */
    override fun id(): Long = marketId.hashCode().toLong()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
    /**
     * Lets grouping code restamp the position while keeping every other field; the default is
     * ONLY.
     */
    override fun copy(position: GroupPosition): MarketSelectionItemModel = copy(groupPosition = position)
}
