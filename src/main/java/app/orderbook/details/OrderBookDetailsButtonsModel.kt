/*
 * List row carrying the modify button's control state and whether the cancel button shows loading.
 */
package app.orderbook.details

import androidx.compose.runtime.internal.StabilityInferred as z_2
import ui.state.ControlState
import adapter.ListItem
import adapter.TypeFactory

@z_2(parameters = 0)
internal data class OrderBookDetailsButtonsModel(
    val modifyButtonState: ControlState,
    val cancelButtonLoading: Boolean
) : ListItem {
    /**
     * Every instance returns this same fixed id, whatever its button states.
     */
    override fun id() = 829905201L
    /**
     * Resolves the row's view type through the factory's typeOf overload for this class.
     */
    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)
}
