/*
 * Holds a search-result section header: an optional title resource, optional show-all button text,
 * the query and the asset classes the section covers.
 */
package app.veltalia.resultitem

import androidx.annotation.StringRes
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.AssetClass
import compose.Keep2
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@Keep2
data class SearchResultGroupModel(@StringRes val title: Int?, val showAllButtonText: Text?, val query: String, val assetClasses: List<AssetClass>) : ListItem {

    /**
     * Headers with equal asset-class lists, such as two empty lists, get the same id.
     */
    override fun id(): Long {
        return assetClasses.hashCode().toLong()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
