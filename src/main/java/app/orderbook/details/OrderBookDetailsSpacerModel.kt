/*
 * Stateless spacer row, with a single shared instance.
 */
package app.orderbook.details

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory

@z_2(parameters = 0)
internal object OrderBookDetailsSpacerModel : ListItem {
    /**
     * Returns a fixed id constant.
     */
    override fun id() = 829905201L
    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)
}
