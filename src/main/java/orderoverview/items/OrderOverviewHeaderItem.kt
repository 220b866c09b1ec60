/*
 * Header row holding a single text, identified by that text's hash so equal headers get the same
 * id.
 */
package orderoverview.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@z_2(parameters = 0)
data class OrderOverviewHeaderItem(
    val text: Text
) : ListItem {
    override fun id(): Long = text.hashCode().toLong()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
