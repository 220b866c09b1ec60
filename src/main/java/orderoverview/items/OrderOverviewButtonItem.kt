/*
 * Describes a button row in the order overview list, carrying its label, the action to fire and
 * the button's control state.
 */
package orderoverview.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction
import ui.listitem.ListItem
import ui.listitem.TypeFactory
import ui.state.ControlState

@z_2(parameters = 0)
data class OrderOverviewButtonItem(
    @StringRes val label: Int,
    val action: OrderOverviewAction,
    val buttonState: ControlState
) : ListItem {
    /**
     * Keyed by the label resource, so two buttons sharing a label share an id.
     */
    override fun id(): Long = label.toLong()
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
