/*
 * Holds one instrument row of the search result list: a display title, a formatted details text,
 * the underlying instrument and the row's group position, which copy(position) replaces.
 */
package app.veltalia.resultitem

import app.text3.Text
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument
import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.GroupedTransactionListItem
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@Keep2
data class SearchResultItemModel(
    val title: String?,
    val details: Text,
    val instrument: SearchResultInstrument,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : ListItem, GroupedTransactionListItem<SearchResultItemModel> {

    override fun id(): Long {
        // Kotlin's nullable string plus writes "null" for a missing title, then appends the
        // details' toString before hashing.
        return (title + details).hashCode().toLong()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }

    override fun copy(position: GroupPosition): SearchResultItemModel {
        return copy(groupPosition = position)
    }
}
