/*
 * Maps each kind of SeizuresListItem to the composable that draws it, and gives each row a fixed
 * test tag for UI tests to find. Only the Footer gets onActionHandler, so the other rows only show
 * data.
 */
package lanvemex.compose

import lanvemex.R
import lanvemex.SeizuresListItem
import app.seizures.SeizuresListItem as SeizuresAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

object SeizuresItemProvider {

    @Composable
    fun Provide(
        item: SeizuresListItem,
        onActionHandler: (SeizuresAction) -> Unit,
    ) {
        when (item) {
            is SeizuresListItem.SeizedAccounts -> SeizedAccountsItemView(
                modifier = Modifier.testTag("LanveMex_seizedAccounts_item"),
                seizedAccounts = item.accounts,
            )
            is SeizuresListItem.Creditors -> SeizureCreditorsItemView(
                modifier = Modifier.testTag("LanveMex_seizureCreditors_item"),
                creditors = item.creditors,
            )
            is SeizuresListItem.Protection -> item.protection?.let {
                // Reached only when protection is non-null. A null value makes let skip this call,
                // and the row draws nothing.
                SeizureProtectionAccountItemView(
                    modifier = Modifier.testTag("LanveMex_seizureProtectionAccount_item"),
                    seizureProtection = it,
                )
            }
            is SeizuresListItem.Header -> SeizuresMessageItemView(
                modifier = Modifier.testTag("LanveMex_notice_item"),
                message = stringResource(R.string.account_seizures_notice),
            )
            is SeizuresListItem.Footer -> SeizuresQAItemView(
                modifier = Modifier.testTag("LanveMex_seizuresQA_item"),
                onActionHandler = onActionHandler
            )
            // The screen shows its own shimmer while loading; these rows draw nothing.
            SeizuresListItem.Empty, SeizuresListItem.Loading -> Unit
        }
    }
}
