/*
 * Shows a header item's text in a single text view, resolved against the root view's resources.
 * The holder has no click handling.
 */
package app.orderoverview.viewholder

import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.text3.resolveString
import app.ui.binding2.TextHintBinding
import orderoverview.items.OrderOverviewHeaderItem

class TextItemViewHolder(
    private val binding: TextHintBinding
) : BaseViewHolder<OrderOverviewHeaderItem, ItemAction>(binding.root) {

    override fun bind(item: OrderOverviewHeaderItem) {
        binding.textView.text = item.text.resolveString(binding.root.resources)
    }
}
