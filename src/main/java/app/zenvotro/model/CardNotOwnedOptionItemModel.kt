/*
 * One selectable reason row in a grouped list. copy(position) returns a copy with only
 * groupPosition changed, so grouping code can reassign positions without touching the selection or
 * error flags. Both flags default to false.
 */
package app.zenvotro.model

import ui.listitem.GroupedTransactionListItem
import adapter.TypeFactory
import app.text3.Text
import ui.listitem.GroupPosition

internal data class CardNotOwnedOptionItemModel(
    val cardNotOwnedReason: CardNotOwnedReason,
    val description: Text,
    override val groupPosition: GroupPosition,
    val isSelected: Boolean = false,
    val isError: Boolean = false,
) : GroupedTransactionListItem<CardNotOwnedOptionItemModel> {
    override fun copy(position: GroupPosition): CardNotOwnedOptionItemModel =
        copy(groupPosition = position)

    override fun id(): Long = super.id()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
