/*
 * Describes one grouped summary row: text content with an optional label, icon and label resource,
 * plus its position within a group.
 */
package summary

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.text3.Text
import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.base.TypeFactory
import ui.listitem.grouped.GroupedTransactionListItem

@Keep2
data class SummaryEntryItemModel(
    val content: Text,
    val label: String? = null,
    @DrawableRes val iconResId: Int? = null,
    @StringRes val labelResId: Int = 0,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : GroupedTransactionListItem<SummaryEntryItemModel> {
    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)

    /**
     * Delegates to the data class copy, so every other field is kept and only the group position
     * changes.
     */
    override fun copy(position: GroupPosition) = copy(groupPosition = position)
}
