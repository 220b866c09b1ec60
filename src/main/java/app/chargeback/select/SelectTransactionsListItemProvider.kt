package app.chargeback.select

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import compose.Keep2
import items.ListItem
import transaction.selection.SelectTransactionErrorItemModel
import transaction.selection.SelectTransactionItemModel
import transaction.selection.SelectTransactionsDividerItemModel
import transaction.selection.SelectTransactionsHeaderItemModel
import transaction.selection.SelectTransactionsPlaceholderItemModel
import transaction.selection.SelectTransactionsSeparatorItemModel
import transaction.selection.SelectTransactionsSpacerItemModel

@Keep2
object SelectTransactionsListItemProvider {

    /**
     * Only the spacer branch reads index; other items ignore it, so the default of 0 is fine for
     * them.
     */
    @Composable
    fun renderListItem(
        item: ListItem,
        contentPadding: PaddingValues,
        index: Int = 0,
        onCheckChanged: (SelectTransactionItemModel, Boolean) -> Unit,
    ) {
        // Any ListItem type not matched here throws IllegalStateException, so a new item model
        // needs its own branch first. For transaction rows, the check callback is wrapped so the
        // caller gets the item along with the new checked state.
        when (item) {
            is SelectTransactionsHeaderItemModel -> headerItemView(
                contentPadding = contentPadding,
                amount = item.amount,
                currentStep = item.currentStep,
                stepCount = item.stepCount,
                description = item.description,
                showProgressBar = item.showProgressBar,
            )
            is SelectTransactionsSpacerItemModel -> countItemViewPublic(index = index)
            is SelectTransactionsSeparatorItemModel -> loadingItemView()
            is SelectTransactionsPlaceholderItemModel -> emptyItemViewPublic()
            is SelectTransactionErrorItemModel -> errorItemViewPublic()
            is SelectTransactionsDividerItemModel -> selectionErrorItemViewPublic()
            is SelectTransactionItemModel -> transactionItemViewPublic(
                item,
            ) { onCheckChanged(item, it) }
            else -> throw IllegalStateException("Invalid type")
        }
    }
}
