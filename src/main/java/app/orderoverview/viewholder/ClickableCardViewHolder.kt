/*
 * Binds a navigation item to a two-text card, with a string-resource label and a resolved value,
 * and puts the item's group position on the root. The card is clickable only when the item carries
 * an action. A click reports that action through the secondary callback, and the primary callback
 * is never called.
 */
package app.orderoverview.viewholder

import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.text3.resolveString
import app.ui.binding2.MultipartTwoTextBinding
import orderoverview.items.OrderOverviewNavigationItem

class ClickableCardViewHolder(
    private val binding: MultipartTwoTextBinding
) : BaseViewHolder<OrderOverviewNavigationItem, ItemAction>(binding.root) {

    override fun bind(
        item: OrderOverviewNavigationItem,
        primaryAction: (OrderOverviewNavigationItem) -> Unit,
        secondaryAction: (OrderOverviewNavigationItem, ItemAction) -> Unit
    ) {
        binding.firstText.text = itemView.resources.getString(item.key)
        binding.secondText.text = item.value.resolveString(binding.root.resources)
        binding.root.groupPosition = item.groupPosition
        // A holder can be rebound to another item, so both branches reset enablement and the
        // listener; without the null branch a reused card would keep an earlier item's click
        // handler.
        if (item.action == null) {
            binding.root.isEnabled = false
            binding.root.setOnClickListener(null)
        } else {
            binding.root.isEnabled = true
            binding.root.setOnClickListener { secondaryAction(item, item.action) }
        }
    }
}
