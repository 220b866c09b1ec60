/*
 * List row for a group heading that holds only a string resource id as its title.
 */
package trading.order

import androidx.annotation.StringRes
import ui.adapter.ListItem
import ui.adapter.TypeFactory

data class MarketSelectionGroupTitleModel(
    @StringRes val title: Int
) : ListItem {
    /**
     * The resource id doubles as the row id, so two headings with one title share an id.
     */
    override fun id(): Long = title.toLong()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
