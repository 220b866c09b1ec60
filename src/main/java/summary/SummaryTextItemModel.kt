/*
 * Model for a grouped summary row showing plain text, treated as the only item in its group unless
 * a position is given.
 */
package summary

import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.base.TypeFactory
import ui.listitem.grouped.GroupedTransactionListItem

@Keep2
data class SummaryTextItemModel(
    val content: String,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : GroupedTransactionListItem<SummaryTextItemModel> {
    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)

    /**
     * Keeps the content and swaps only the group position.
     */
    override fun copy(position: GroupPosition) = copy(groupPosition = position)
}
