/*
 * Renders the account balance details screen: a scaffold with a titled top bar and a back button,
 * and a column that draws each balance list item in the given order, then a spacer and a
 * description text. The scaffold passes the same scroll state to both the top bar and the column.
 * AccountBalanceProvider picks how each item is drawn based on the item's type.
 */
package accountbalance.singletons

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.StellaTopBarTitle
import com.solvevia.banking.accounts.domain.model.BalanceListItem
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.component.StellaColumnSpacer

/**
 * Stateless, so the caller supplies the items and the back action. An empty list still shows the
 * top bar and the footer.
 */
@Composable
fun AccountBalanceDetailsScreen(
    items: List<BalanceListItem>,
    onToolbarNavigateBack: () -> Unit
) {
    StellaScaffold(
        modifier = Modifier.testTag("AccountBalanceDetails_screen_column"),
        topBarSlot = { stellaScrollState ->
            topBar(
                stellaScrollState = stellaScrollState,
                title = {
                    StellaTopBarTitle(
                        title = stringResource(R.string.accountBalance_title),
                        subtitle = ""
                    )
                },
                navigationIcon = {
                    StellaTopBarBackButton {
                        // Only calls the caller's callback. Navigation itself happens outside this
                        // screen.
                        onToolbarNavigateBack()
                    }
                }
            )
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                modifier = Modifier.testTag("AccountBalanceDetails_itemList_column"),
                innerPadding = innerPadding,
                stellaScrollState = stellaScrollState
            )
            {
                // Each item is drawn in this column's scope. An item that is neither a header nor
                // a detail makes the provider throw.
                items.forEach { item ->
                    with(AccountBalanceProvider) { Provider(item) }
                }
                // footer
                StellaColumnSpacer(space = Theme.dimens.spacing)
                // The footer description always comes after all items.
                Text(
                    text = stringResource(R.string.accountBalance_description),
                    modifier = Modifier.testTag("AccountBalanceDetails_description_text"),
                    color = Theme.colors.textPrimary,
                    style = Theme.typography.body
                )
            }
        }
    )
}
