/*
 * Picks and renders the composable for one transaction-details item by matching its runtime type.
 * It resolves the item's string resources and gives each view a fixed test tag. Taps on action
 * items and button rows come back through a single onClick callback typed on
 * TransactionDetailsItem, so the caller gets the item or button that was tapped.
 */
package app.transaction.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import shimmer2.ShimmerGroup
import transaction.details.TransactionDetailsActionItem
import transaction.details.TransactionDetailsButtonRow
import transaction.details.TransactionDetailsHeaderItem
import transaction.details.TransactionDetailsHeaderSmall
import transaction.details.TransactionDetailsItem
import transaction.details.TransactionDetailsLoadingItem
import transaction.details.TransactionDetailsValueItem

object ItemProvider {
    @Composable
    fun Provider(
        item: TransactionDetailsItem,
        context: Context,
        onClick: (item: TransactionDetailsItem) -> Unit
    ) {
        // The first matching branch wins, and any subtype not listed falls into the empty else
        // branch and renders nothing. For header items, a null subtitle resource is passed on as a
        // null subtitle instead of being looked up.
        when (item) {
            is TransactionDetailsLoadingItem ->
                ShimmerGroup(
                    modifier = Modifier.testTag("TransactionDetails_loadingItem_shimmerGroup")
                )

            is TransactionDetailsValueItem -> {
                // The value text is computed from the context rather than read from a string
                // resource, and it is not remembered, so it is computed again on every
                // recomposition.
                val text = item.getTransactionDetailsValue(context)
                TransactionDetailsItemView(
                    modifier = Modifier.testTag("TransactionDetails_detailsItem_listItem"),
                    title = stringResource(item.titleResource),
                    value = text,
                    groupPosition = item.groupPosition,
                    context = context
                )
            }

            is TransactionDetailsHeaderItem ->
                TransactionDetailsStatusMessageView(
                    modifier = Modifier.testTag("TransactionDetails_statusMessage_messageBox"),
                    title = stringResource(item.titleTextResource),
                    subtitle = item.subtitleTextResource?.let { stringResource(it) },
                    status = item.status
                )

            is TransactionDetailsHeaderSmall -> {
                HeaderSmallView(
                    modifier = Modifier.testTag("TransactionDetails_smallHeader_messageBox_text"),
                    label = stringResource(item.titleResource)
                )
            }

            is TransactionDetailsActionItem -> {
                ActionItemView(
                    modifier = Modifier.testTag("TransactionDetails_actionItem_listItem"),
                    text = stringResource(item.titleResource),
                    groupPosition = item.groupPosition,
                    onClick = { onClick(item) }
                )
            }

            is TransactionDetailsButtonRow -> {
                // onClick is passed straight through, which compiles only because every
                // TransactionDetailsButton is a TransactionDetailsItem. The caller therefore
                // receives the tapped button itself.
                ButtonRowView(
                    modifier = Modifier.testTag("TransactionDetails_buttonRow_row"),
                    buttons = item.buttons,
                    onClick = onClick
                )
            }

            else -> {}
        }
    }
}
