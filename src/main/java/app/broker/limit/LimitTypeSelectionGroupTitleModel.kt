/*
 * List heading row for one string resource; its id is that resource's integer value, so equal
 * texts share an id.
 */
package app.broker.limit

import androidx.annotation.StringRes
import ui.adapter.ListItem
import ui.adapter.TypeFactory

data class LimitTypeSelectionGroupTitleModel(
    @StringRes val text: Int
) : ListItem {
    override fun id() = text.hashCode().toLong()

    override fun type(typeFactory: TypeFactory) = typeFactory.type(this)
}
