/*
 * Holds a spacer item in a single-text layout and overrides no bind method, so the base class's
 * bind behaviour applies unchanged.
 */
package app.orderoverview.viewholder

import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import app.ui.binding2.TextSingleBinding
import orderoverview.items.OrderOverviewSpacerItem

class TextViewHolder(
    binding: TextSingleBinding
) : BaseViewHolder<OrderOverviewSpacerItem, ItemAction>(binding.root)
