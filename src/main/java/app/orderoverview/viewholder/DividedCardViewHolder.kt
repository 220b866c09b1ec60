/*
 * Renders a multi-cell item as a card split into two cells. Each cell is rebuilt on every bind
 * with a fresh two-text layout that holds a key label and its resolved value. The second cell
 * aligns both texts to the end edge. Each cell copies its own value on long press, and the card
 * root receives the item's group position.
 */
package app.orderoverview.viewholder

import android.view.Gravity
import android.view.LayoutInflater
import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.banking.support.copyOnLongClick
import app.text3.resolveString
import app.ui.binding.TwoTextBinding
import app.ui.binding2.DividedCardBinding
import orderoverview.items.OrderOverviewMultiCellItem

class DividedCardViewHolder(
    private val binding: DividedCardBinding
) : BaseViewHolder<OrderOverviewMultiCellItem, ItemAction>(binding.root) {

    override fun bind(item: OrderOverviewMultiCellItem) {

        binding.root.firstCell().apply {
            // Each bind inflates a new child, so without clearing first a rebound card would show
            // one key/value pair per past bind.
            removeAllViews()
            // This local binding shadows the holder's property, and attachToParent true adds the
            // inflated layout straight into the cell.
            val binding = TwoTextBinding.inflate(LayoutInflater.from(context), this, true)
            binding.firstText.text = itemView.resources.getString(item.firstKey)
            binding.secondText.text = item.firstValue.resolveString(this.resources)
            this.copyOnLongClick(item.firstValue.resolveString(this.resources))
        }
        binding.root.secondCell().apply {
            removeAllViews()
            val binding = TwoTextBinding.inflate(LayoutInflater.from(context), this, true)
            // Gravity.END aligns to the trailing edge, which is the right side in left-to-right
            // layouts.
            binding.firstText.gravity = Gravity.END
            binding.firstText.text = itemView.resources.getString(item.secondKey)
            binding.secondText.gravity = Gravity.END
            // resources of the card's own root, not of the inflated cell layout
            binding.secondText.text = item.secondValue.resolveString(this@DividedCardViewHolder.binding.root.resources)
            this.copyOnLongClick(item.secondValue.resolveString(this@DividedCardViewHolder.binding.root.resources))
        }

        binding.root.groupPosition = item.groupPosition
    }
}
