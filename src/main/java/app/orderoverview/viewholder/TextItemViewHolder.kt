package app.orderoverview.viewholder

import app.adapter.BaseViewHolder
import app.adapter.ItemAction
import app.text3.resolveString
import app.ui.binding2.TextHintBinding
import orderoverview.items.OrderOverviewHeaderItem

class TextItemViewHolder(
    private val binding: TextHintBinding
) : BaseViewHolder<OrderOverviewHeaderItem, ItemAction>(binding.root) {

    override fun bind(item: OrderOverviewHeaderItem) {
        // The text is resolved again on every bind, so it follows the current item.
        binding.textView.text = item.text.resolveString(binding.root.resources)
    }
}
