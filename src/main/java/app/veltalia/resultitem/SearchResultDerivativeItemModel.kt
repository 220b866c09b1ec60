/*
 * Holds one derivative-category row of the search result list: a string-resource title, the search
 * query, the asset class, an optional derivative category and the row's position within a visual
 * group. Its id comes from the title resource, and copy(position) swaps only the group position.
 */
package app.veltalia.resultitem

import androidx.annotation.StringRes
import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import com.solvevia.banking.api.broker.model.shared.AssetClass
import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.GroupedTransactionListItem
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@Keep2
data class SearchResultDerivativeItemModel(
    @StringRes val title: Int,
    val query: String,
    val assetClass: AssetClass,
    val derivativeCategory: DerivativeCategory?,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : ListItem, GroupedTransactionListItem<SearchResultDerivativeItemModel> {

    /**
     * The title resource id widened to Long, so two rows with the same title share an id.
     */
    override fun id(): Long {
        return title.toLong()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }

    override fun copy(position: GroupPosition): SearchResultDerivativeItemModel {
        return copy(groupPosition = position)
    }
}
