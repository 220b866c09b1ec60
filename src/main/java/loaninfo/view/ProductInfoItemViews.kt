/*
 * Builds the heads of account and card transaction lists. Each public view turns its item into
 * pairs of label resource and action. It then hands the number, balance, optional available amount
 * and those pairs to ProductInfoView. ProductInfoView draws them and sends every tap back through
 * secondaryAction. Which pairs appear depends on the product type, the savings flag and, for
 * cards, the pay-in feature toggle.
 */
package loaninfo.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.accounts.R
import app.banking.support.formatEuro
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.theme.Theme
import com.solvevia.banking.accounts.screens.product.model.AccountInfoItem
import com.solvevia.banking.accounts.screens.product.model.CardInfoItem
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.base.model.ProductCardType
import java.math.BigDecimal

/** The head of an account's transaction list: its number and balance, with the account's actions. */
@Composable
fun AccountInfoItemView(item: AccountInfoItem, secondaryAction: (TransactionListAction) -> Unit) {
    // Savings accounts get pay in and pay out, while other accounts get a single transfer action;
    // this list is used only for GIRO items.
    val transfer = if (item.isSavingsAccount) listOf(
        R.string.account_info_card_pay_in to TransactionListAction.TRANSACTION_SAVINGS_PAY_IN,
        R.string.account_info_card_pay_out to TransactionListAction.TRANSACTION_SAVINGS_PAY_OUT,
    ) else listOf(R.string.account_info_transfer to TransactionListAction.TRANSACTION_PAY_OUT)
    // A loan's details open from its head (DETAILS: the loan's details, once loaded).
    val details = listOf(R.string.account_info_loan_details to TransactionListAction.DETAILS)
    // The order is fixed: transfers for GIRO, then details for LOAN, then More, which is always
    // last. For example, a savings GIRO item gets pay in, pay out and More; a LOAN item gets
    // details and More; any other type gets only More.
    val actions = transfer.takeIf { item.type == ProductCardType.GIRO }.orEmpty() +
        details.takeIf { item.type == ProductCardType.LOAN }.orEmpty() +
        (R.string.account_info_more to TransactionListAction.ACCOUNT_MORE)
    ProductInfoView("ProductTransactions_accountInfo_item", item.number, item.balance, item.available, actions, secondaryAction)
}

/**
 * The head of a card's transaction list: its masked number, balance and limit, with the card's details and,
 * as the pay-in toggle allows, the balance transfers with its reference account.
 */
@Composable
fun CardInfoItemView(item: CardInfoItem, secondaryAction: (TransactionListAction) -> Unit, featureFlags: FeatureFlags) {
    val transfers = listOf(
        R.string.account_info_card_pay_in to TransactionListAction.TRANSACTION_CREDIT_CARD_PAY_IN,
        R.string.account_info_card_pay_out to TransactionListAction.TRANSACTION_CREDIT_CARD_PAY_OUT,
    )
    // With CREDIT_CARD_PAY_IN off, a card shows only its details action; with it on, it shows pay
    // in, pay out, then details.
    val actions = transfers.takeIf { featureFlags.isEnabled(FeatureToggle.CREDIT_CARD_PAY_IN) }.orEmpty() +
        (R.string.account_info_card_details to TransactionListAction.DETAILS)
    ProductInfoView("ProductTransactions_cardInfo_item", item.masked, item.balance, item.availableLimit, actions, secondaryAction)
}

@Composable
private fun ProductInfoView(
    tag: String,
    number: String,
    balance: BigDecimal,
    available: BigDecimal?,
    actions: List<Pair<Int, TransactionListAction>>,
    secondaryAction: (TransactionListAction) -> Unit,
) {
    // The tag passed in by each caller lets UI tests tell the account head from the card head.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Theme.dimens.padding).testTag(tag)) {
        Text(text = number, color = Theme.colors.textSecondary, style = Theme.typography.caption)
        // A tap on the balance opens its details.
        Column(modifier = Modifier.clickable { secondaryAction(TransactionListAction.ACCOUNT_BALANCE) }) {
            Text(text = stringResource(R.string.account_info_balance), color = Theme.colors.textSecondary, style = Theme.typography.body)
            Text(text = balance.formatEuro(), color = Theme.colors.textPrimary, style = Theme.typography.headline)
            // Null hides the available line; a zero amount is still shown.
            if (available != null) {
                Text(
                    text = stringResource(R.string.account_info_available) + " " + available.formatEuro(),
                    color = Theme.colors.textSecondary,
                    style = Theme.typography.caption
                )
            }
        }
        // Buttons follow the order of actions, and each sends its own action; label is a string
        // resource id resolved here.
        Row {
            actions.forEach { (label, action) ->
                TextButton(onClick = { secondaryAction(action) }) { Text(text = stringResource(label)) }
            }
        }
    }
}
