/*
 * Renders the account at a given index of the orders overview state as a standalone list item. Its
 * name is the headline and its info text is the supporting line. The index must lie within
 * accountItems.
 */
package lormevo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import app.orders.ui.OrdersOverviewItemImage
import app.orders2.OrdersOverviewState
import app.text3.resolveComposable
import app.theme.Theme
import com.solvevia.banking.api.core.model.common.Iban
import resources.R
import ui.listitem.GroupPosition
import ui.listitem.ListItem

@Composable
fun OrdersOverviewItem(
    modifier: Modifier = Modifier,
    state: OrdersOverviewState,
    index: Int,
    onAccountItemLongClick: (Iban) -> Unit,
) {
    ListItem(
        modifier = modifier,
        headlineText = state.accountItems[index].name.resolveComposable(),
        headlineStyle = Theme.typography.accountTitle,
        headlineColor = Theme.colors.textPrimary,
        supportingText = state.accountItems[index].info,
        supportingStyle = Theme.typography.accountDescription,
        supportingColor = Theme.colors.textSecondary,
        groupPosition = GroupPosition.ONLY,
        onLongClick = {
            onAccountItemLongClick(Iban(state.accountItems[index].info))
        },
        leadingContent = if(booleanResource(R.bool.force_legacy).not()) {
            {
                OrdersOverviewItemImage(id = state.accountItems[index].image)
            }
        } else null
    )
}
