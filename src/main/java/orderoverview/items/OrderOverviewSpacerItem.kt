/*
 * Singleton spacer row whose id is one fixed constant, the same on every call.
 */
package orderoverview.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import ui.listitem.ListItem
import ui.listitem.TypeFactory

@z_2(parameters = 0)
object OrderOverviewSpacerItem : ListItem {
    override fun id(): Long = -111794697L
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
