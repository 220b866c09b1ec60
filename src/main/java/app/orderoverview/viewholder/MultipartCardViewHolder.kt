/*
 * Binds an exchange-rate item to a card by resolving its text into the header. The item's group
 * position goes to the card content rather than to the root view, unlike the other cards in this
 * package.
 */
package app.orderoverview.viewholder

import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.text3.resolveString
import app.ui.binding2.MultipartCardBinding
import orderoverview.items.OrderOverviewExchangeRateItem

class MultipartCardViewHolder(
    private val binding: MultipartCardBinding
) : BaseViewHolder<OrderOverviewExchangeRateItem, ItemAction>(binding.root) {

    override fun bind(
        item: OrderOverviewExchangeRateItem
        ) {

        binding.headerText.text = item.text.resolveString(binding.root.resources)
        binding.cardContent.groupPosition = item.groupPosition
    }
}
