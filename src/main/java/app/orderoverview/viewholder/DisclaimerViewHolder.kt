/*
 * Shows a disclaimer caption built from a string resource through setLinkText. The bound item's
 * data is never read. The item is only handed back with ShowSsoMessageAction through the secondary
 * callback.
 */
package app.orderoverview.viewholder

import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.resource.ColorRes
import app.resource.ResourceIds
import app.ui.binding2.TextCaptionBinding
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction
import orderoverview.items.OrderOverviewDividerItem
import ui.widget.setLinkText

class DisclaimerViewHolder(
    private val binding: TextCaptionBinding
) : BaseViewHolder<OrderOverviewDividerItem, ItemAction>(binding.root) {

    override fun bind(
        item: OrderOverviewDividerItem,
        primaryAction: (OrderOverviewDividerItem) -> Unit,
        secondaryAction: (OrderOverviewDividerItem, ItemAction) -> Unit
    ) {
        with(binding.textView) {
            // The "[link]" literal and the link colour go to setLinkText with the disclaimer
            // string, and the callback given there always reports the same action whatever the
            // item holds.
            setLinkText(this, binding.root.context.getString(ResourceIds.disclaimerText), "[link]", ColorRes.linkColor) { secondaryAction(item, OrderOverviewAction.ShowSsoMessageAction) }
        }
    }
}
