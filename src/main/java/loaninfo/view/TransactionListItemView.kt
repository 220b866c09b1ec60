/*
 * Wraps ProductTransactionListItem for one transaction, adding a fixed test tag and passing the
 * item, click callback and feature flags through unchanged; any star-projected TransactionListItem
 * is accepted.
 */
package loaninfo.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import accounts.product.transactions.ProductTransactionListItem
import app.feature.toggle.FeatureFlags
import com.solvevia.banking.base.data.model.TransactionListItem
import ui.list.ListItem

/**
 * Composable for a displayed transaction item.
 */
@Composable
fun TransactionListItemView(item: TransactionListItem<*>, featureToggleService: FeatureFlags, action: (ListItem) -> Unit) {
    ProductTransactionListItem(
        modifier = Modifier.testTag("ProductTransactions_transactionList_item"),
        item = item,
        action = action,
        featureToggleService = featureToggleService
    )
}
