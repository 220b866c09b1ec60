/*
 * Maps each LoanDetailItem subtype to its own composable and tags it for UI tests with a prefix
 * per view kind plus the item's testTag. Only CustomNameItem, DividedItem and ActionLabelItem
 * receive the action handler; header and plain list items are display-only.
 */
package app.loans.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.loan.event.LoanDetailItem
import app.loan.event.LoanFeatureMessage

internal object LoanDetailsItemProvider {

    @Composable
    fun Render(
        item: LoanDetailItem,
        onActionHandler: (action: LoanFeatureMessage) -> Unit
    ) {
        // A testTag of "rate" gives the suffix "-rate" and the tag
        // "LoanDetails_listItem_view-rate"; a blank testTag gives no suffix, so the tag is the
        // bare prefix.
        val suffix = item.testTag.takeIf { it.isNotBlank() }?.let { "-$it" } ?: ""

        // CustomNameItem, HeaderView and ListItem share one tag prefix, so tests can tell them
        // apart only by the suffix.
        when (item) {
            is LoanDetailItem.CustomNameItem -> {
                LoanCustomNameListItemView(
                    modifier = Modifier.testTag("LoanDetails_listItem_view$suffix"),
                    item = item,
                    onAction = { loanDetailsAction: LoanFeatureMessage -> onActionHandler(loanDetailsAction) }
                )
            }

            is LoanDetailItem.HeaderView -> {
                LoanHeaderItemView(
                    modifier = Modifier.testTag("LoanDetails_listItem_view$suffix"),
                    item = item
                )
            }

            is LoanDetailItem.ListItem -> {
                LoanDetailsListItemView(
                    modifier = Modifier.testTag("LoanDetails_listItem_view$suffix"),
                    item = item
                )
            }

            is LoanDetailItem.DividedItem -> {
                // The view expects a handler of FeatureUnavailableMessage, and this handler fits
                // because it accepts any LoanFeatureMessage.
                LoanDetailsListDividedView(
                    modifier = Modifier.testTag("LoanDetails_splitListItem_view$suffix"),
                    item = item,
                    onActionHandler = onActionHandler
                )
            }

            is LoanDetailItem.ActionLabelItem -> {
                LoanDetailsActionLabelView(
                    modifier = Modifier.testTag("LoanDetails_actionLabelItem_view$suffix"),
                    actionLabel = item,
                    onAction = { onActionHandler(it) }
                )
            }
        }
    }
}
