/*
 * List row for a section heading, identified by its string resource id.
 */
package app.orderbook.details

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes as h0_2
import adapter.ListItem
import adapter.TypeFactory

@z_2(parameters = 0)
internal data class OrderBookDetailsSectionTitleModel(
    @h0_2 val text: Int
) : ListItem {
    /**
     * An Int's hashCode is the value itself, so the id equals the resource id widened to Long.
     */
    override fun id() = text.hashCode().toLong()
    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)
}
