package listitems

import adapter.ListItem
import com.solvevia.banking.base.data.model.TransactionListItem
import ui.listitem.GroupPosition

/** Places a run of transaction rows as one group: first, middle and last, or only. */
object ItemListBuilder {
    fun buildItems(items: List<TransactionListItem<*>>): List<ListItem> =
        items.mapIndexed { index, item ->
            val position = when {
                items.size == 1 -> GroupPosition.ONLY
                index == 0 -> GroupPosition.FIRST
                index == items.lastIndex -> GroupPosition.LAST
                else -> GroupPosition.MIDDLE
            }
            item.copy(position)
        }
}
