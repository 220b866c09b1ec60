package lanvemex.compose

import lanvemex.R
import lanvemex.SeizuresListItem
import lanvemex.actions.SeizuresAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

object LanveMexItemProvider {

    @Composable
    fun Provide(
        item: SeizuresListItem,
        onActionHandler: (SeizuresAction) -> Unit,
    ) {
        // Each branch sets its own test tag so UI tests can find an item by its type.
        when (item) {
            is SeizuresListItem.SeizedAccounts -> SeizedAccountsItemView(
                modifier = Modifier.testTag("LanveMex_seizedAccounts_item"),
                seizedAccounts = item.seizedAccounts,
            )
            is SeizuresListItem.Creditors -> creditorsView(
                modifier = Modifier.testTag("LanveMex_seizureCreditors_item"),
                creditors = item.creditors,
            )
            is SeizuresListItem.Protection -> item.protection?.let {
                // When protection is null this branch emits nothing, so the item takes no space.
                protectionAccountItem(
                    modifier = Modifier.testTag("LanveMex_seizureProtectionAccount_item"),
                    protection = it,
                )
            }
            is SeizuresListItem.Notice -> messageItem(
                modifier = Modifier.testTag("LanveMex_notice_item"),
                message = stringResource(R.string.account_seizures_notice),
            )
            is SeizuresListItem.Qa -> SeizuresQAItemView(
                modifier = Modifier.testTag("LanveMex_seizuresQA_item"),
                onActionHandler = onActionHandler
            )
        }
    }
}
