/*
 * Fills a three-text card from a key/value item: the key as a string resource in the item's key
 * colour, the resolved value, and an optional struck-through value. It also sets the card's group
 * position and divider colour, and lets a long press copy the resolved value.
 */
package app.orderoverview.viewholder

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.banking.support.copyOnLongClick
import app.text3.resolveString
import app.ui.binding2.MultipartThreeTextBinding
import orderoverview.items.OrderOverviewKeyValueItem

class DetailedCardViewHolder(
    private val binding: MultipartThreeTextBinding
) : BaseViewHolder<OrderOverviewKeyValueItem, ItemAction>(binding.root) {

    override fun bind(item: OrderOverviewKeyValueItem) {
        binding.firstText.text = itemView.resources.getString(item.key)
        binding.secondText.text = item.value.resolveString(binding.root.resources)
        // A null strikeThroughValue yields null here, which clears the third text on rebind.
        binding.thirdText.text = item.strikeThroughValue?.resolveString(binding.root.resources)
        // The flag is ORed in so other paint flags stay set; it is applied on every bind, even
        // when the third text is empty.
        binding.thirdText.paintFlags = binding.thirdText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.firstText.setTextColor(itemView.resources.getColor(item.keyColor, itemView.context.theme))
        binding.root.groupPosition = item.groupPosition
        // The value is resolved the same way as for secondText, so the copied text matches what is
        // shown.
        binding.root.copyOnLongClick(item.value.resolveString(binding.root.resources))
        binding.root.dividerColor = ContextCompat.getColor(binding.root.context, item.dividerColor)
    }
}
