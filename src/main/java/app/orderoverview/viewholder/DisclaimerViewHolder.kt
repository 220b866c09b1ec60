package app.orderoverview.viewholder

import app.adapter.BaseViewHolder
import app.adapter.ItemAction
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
        with(binding.disclaimer) {
            // The disclaimer text comes from resources, not the item; the tap callback always
            // sends ShowSsoMessageAction with this item.
            setLinkText(this, binding.root.context.getString(ResourceIds.disclaimerText), "[link]", ColorRes.linkColor) { secondaryAction(item, OrderOverviewAction.ShowSsoMessageAction) }
        }
    }
}
