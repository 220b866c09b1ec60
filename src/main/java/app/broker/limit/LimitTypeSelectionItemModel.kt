/*
 * Selectable list row for one limit type, carrying title and description string resources, a
 * selected flag and its place in a visual group.
 */
package app.broker.limit

import androidx.annotation.StringRes
import com.solvevia.banking.api.broker.model.shared.LimitType
import ui.adapter.ListItem
import ui.adapter.TypeFactory
import ui.grouped.GroupedTransactionListItem
import ui.listitem.GroupPosition

data class LimitTypeSelectionItemModel(
    val limitType: LimitType,
    @StringRes val title: Int,
    @StringRes val description: Int,
    val selected: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ListItem, GroupedTransactionListItem<LimitTypeSelectionItemModel> {

    /**
     * The id depends only on the limit type, so toggling selection or moving the row keeps the
     * same id.
     */
    override fun id() = limitType.hashCode().toLong()

    override fun type(typeFactory: TypeFactory) = typeFactory.type(this)

    /**
     * Gives grouping code a way to change only the group position.
     */
    override fun copy(position: GroupPosition): LimitTypeSelectionItemModel = copy(groupPosition = position)
}
