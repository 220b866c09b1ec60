/*
 * Shows a footer label from a string resource, underlined end to end, and makes the whole frame
 * report CloseAction through the secondary callback when tapped. The footer item's fields are
 * never read; the item is only passed back with the action.
 */
package app.orderoverview.viewholder

import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.resource.ResourceIds
import app.ui.binding2.FrameTextBinding
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction
import orderoverview.items.OrderOverviewFooterItem

class UnderlinedLinkViewHolder(
    private val binding: FrameTextBinding
) : BaseViewHolder<OrderOverviewFooterItem, ItemAction>(binding.root) {

    override fun bind(
        item: OrderOverviewFooterItem,
        primaryAction: (OrderOverviewFooterItem) -> Unit,
        secondaryAction: (OrderOverviewFooterItem, ItemAction) -> Unit
    ) {
        val text = itemView.context.getString(ResourceIds.footerLinkText)
        val content = SpannableString(text)
        // The span runs from index 0 to text.length, so every character is underlined; a flags
        // value of 0 requests no special span behaviour.
        content.setSpan(UnderlineSpan(), 0, text.length, 0)
        binding.label.text = content
        binding.root.setOnClickListener {
            secondaryAction(
                item,
                OrderOverviewAction.CloseAction
            )
        }
    }
}
