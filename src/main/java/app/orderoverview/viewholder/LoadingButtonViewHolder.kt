/*
 * Binds a button item to a loading button. It sets the label from a string resource and wires a
 * click that reports the item's action through the secondary callback. Its loading state follows
 * the item's button state.
 */
package app.orderoverview.viewholder

import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.ui.binding2.FrameButtonBinding
import orderoverview.items.OrderOverviewButtonItem
import ui.state.ControlState

class LoadingButtonViewHolder(
    private val binding: FrameButtonBinding
) : BaseViewHolder<OrderOverviewButtonItem, ItemAction>(binding.root) {

    override fun bind(
        item: OrderOverviewButtonItem,
        primaryAction: (OrderOverviewButtonItem) -> Unit,
        secondaryAction: (OrderOverviewButtonItem, ItemAction) -> Unit
    ) {
        binding.loadingButton.text = itemView.resources.getString(item.label)
        binding.loadingButton.setOnClickListener { secondaryAction(item, item.action) }
        // Only ControlState.LOADING turns loading on; any other state turns it off, so a rebound
        // button drops an earlier item's loading state.
        binding.loadingButton.loading = item.buttonState == ControlState.LOADING
    }
}
