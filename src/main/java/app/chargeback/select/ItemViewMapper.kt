/*
 * Turns correlated transactions into list items. Each transaction is wrapped in a
 * SelectTransactionItemModel in input order, and ItemListBuilder turns those models into the final
 * list.
 */
package app.chargeback.select

import adapter.ListItem
import ui.listitem.ItemListBuilder
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import transaction.selection.SelectTransactionItemModel

object ItemViewMapper {
    fun mapToItems(items: List<CorrelatedTransaction>): List<ListItem> {
        val transactionItems = items.map { transaction ->
            SelectTransactionItemModel(
                transaction = transaction
            )
        }
        return ItemListBuilder.build(transactionItems)
    }
}
