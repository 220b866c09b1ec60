/*
 * Shows the empty state for the further accounts list, with a test tag and the matching title and
 * message strings.
 */
package zendebex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.illustration.NoAvailableItemsView
import app.resources.ids.StringIds

@Composable
fun NoFurtherAccountsView() {
    NoAvailableItemsView(
        modifier = Modifier.testTag("ZendeBex_noAvailableItems_view"),
        titleRes = StringIds.noFurtherAccountsTitle,
        messageRes = StringIds.noFurtherAccountsText
    )
}
