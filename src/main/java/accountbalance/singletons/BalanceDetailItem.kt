package accountbalance.singletons

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import com.solvevia.banking.accounts.domain.model.BalanceDetail
import ui.listitem.ListItem

/**
 * The balance is shown as the text it arrives in. Only the title is resolved from a string
 * resource.
 */
@Composable
fun BalanceDetailItem(
    item: BalanceDetail,
) {
    // The title is the headline and the balance text the trailing content of the row, which the
    // list item centres vertically.
    ListItem(
        modifier = Modifier.testTag("AccountBalanceDetails_detail_text"),
        headlineText = stringResource(id = item.titleResId),
        headlineStyle = Theme.typography.body,
        headlineColor = Theme.colors.textSecondary,
        groupPosition = item.groupPosition,
        trailingContent = {
            Text(
                text = item.balance,
                color = Theme.colors.textPrimary,
                style = Theme.typography.amount
            )
        },
    )
}
