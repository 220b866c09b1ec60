/*
 * Shows an info-styled message box with the given text across the full width, padded at start, top
 * and end but not at the bottom. Tapping anywhere on it always reports
 * CREDIT_CARD_TRANSACTION_INFO through the action callback, whatever the message text is.
 */
package loaninfo.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import ui.message.MessageBox
import ui.message.MessageBoxStyle

/**
 * Composable for an information that is displayed for all transactions.
 */
@Composable
fun TransactionInfoItemView(message: String, action: (TransactionListAction) -> Unit) {
    MessageBox(
        style = MessageBoxStyle.info,
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(start = Theme.dimens.padding, top = Theme.dimens.padding, end = Theme.dimens.padding)
            .clickable { action(TransactionListAction.CREDIT_CARD_TRANSACTION_INFO) }
            .testTag("ProductTransactions_transactionInfo_item"),
        text = message
    )
}
