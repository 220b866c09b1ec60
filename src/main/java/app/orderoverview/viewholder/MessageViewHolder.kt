/*
 * Passes a notification item's value straight to the message view's setMessage. The holder adds no
 * click handling and reads no resources of its own.
 */
package app.orderoverview.viewholder

import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.ui.binding2.MessageBinding
import orderoverview.items.OrderOverviewNotificationItem

class MessageViewHolder(
    private val binding: MessageBinding
) : BaseViewHolder<OrderOverviewNotificationItem, ItemAction>(binding.root) {

    override fun bind(item: OrderOverviewNotificationItem) {

        binding.message.setMessage(item.value)
    }
}
