/*
 * Turns each AccountDetailsItem subtype into its composable row. It gives every row a test tag
 * with the item's own tag as a suffix and routes taps to the caller's action handler. Detail and
 * action-label rows forward their optional action. Detail rows also copy their text on long press.
 * Split, seizure-protection and info-message rows only display data.
 */
package accounts.details.compose

import account.details.AccountDetailsItem
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import app.text3.resolveString
import app.theme.Theme
import app.banking.support.copyToClipboard
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric
import app.text3.resolveComposable
import com.solvevia.banking.base.model.ProductDetailsAction

/**
 * Stateless, so one shared instance can serve every list row.
 */
internal object AccountDetailsItemProvider {

    @Composable
    internal fun Provide(item: AccountDetailsItem, onActionHandler: (ProductDetailsAction) -> Unit) {
        // Captured during composition so the long-press callback and the split view can later use
        // it to resolve text and reach the clipboard.
        val context = LocalContext.current

        // A blank item tag adds no suffix. For example, an item tag "iban" on a detail row gives
        // "AccountDetails_listItem_view-iban", and a blank one gives
        // "AccountDetails_listItem_view".
        val testTag = when {
            item.testTag.isNotBlank() -> "-${item.testTag}"
            else -> ""
        }
        // Subtypes not listed here compose nothing.
        when (item) {
            is AccountDetailsItem.DetailsItem -> AccountDetailsListItemView(
                modifier = Modifier.testTag("AccountDetails_listItem_view$testTag"),
                item = item,
                onClick = {
                    val action = item.action
                    if (action != null) {
                        // Items without an action still receive taps, but nothing happens.
                        onActionHandler(action)
                    }
                },
                onLongClick = {
                    context.copyToClipboard(item.textToCopy.resolveString(context.resources))
                },
            )
            is AccountDetailsItem.ActionLabelItem -> ListItem(
                modifier = Modifier
                    .listItemPaddingSymmetric(
                        vertical = Theme.dimens.spacingMedium,
                        groupPosition = item.groupPosition,
                    )
                    .testTag("AccountDetails_actionLabelItem_view$testTag"),
                groupPosition = item.groupPosition,
                headlineText = stringResource(item.labelResource),
                headlineColor = Theme.colors.link,
                onClick = {
                    val action = item.action
                    if (action != null) {
                        // Same null guard as detail rows: the label is drawn in link colour even
                        // when no action is attached.
                        onActionHandler(action)
                    }
                },
            )
            is AccountDetailsItem.SplitItem -> AccountDetailsSplitView(
                context,
                modifier = Modifier.testTag("AccountDetails_splitListItem_view$testTag"),
                item
            )
            is AccountDetailsItem.SeizureProtectionItem -> {
                // Only the title, IBAN and allowance are passed on, so this row has no click or
                // copy handling.
                AccountDetailSeizureProtectionView(
                    modifier = Modifier.testTag("AccountDetails_seizureProtectionItem_view$testTag"),
                    titleResource = item.titleResource,
                    iban = item.iban,
                    seizureAllowance = item.seizureAllowance,
                )
            }
            is AccountDetailsItem.InfoMessageItem -> MessageBox(
                modifier = Modifier
                    .testTag("AccountDetails_infoMessage_view$testTag")
                    .padding(
                        vertical = Theme.dimens.spacingMedium
                    ),
                style = MessageBoxStyle.info,
                title = stringResource(item.title),
                text = stringResource(item.message),
            )
        }
    }
}
