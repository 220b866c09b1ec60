package accountbalance.singletons

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
    // Modifier.align with CenterVertically compiles only because ListItem runs the text slot in a
    // RowScope.
    ListItem(
        text = {
            Text(
                text = item.balance,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Theme.colors.textPrimary,
                style = Theme.typography.amount
            )
        },
        modifier = Modifier.testTag("AccountBalanceDetails_detail_text"),
        title = stringResource(id = item.titleResId),
        titleStyle = Theme.typography.body,
        titleColor = Theme.colors.textSecondary,
        groupPosition = item.groupPosition
    )
}
