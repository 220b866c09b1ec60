/*
 * Picks the composable for one list item by checking its runtime type in a fixed order, and passes
 * along only the callbacks that view takes. Transaction rows receive the primary action, while
 * account, card and info items receive the secondary action. An item that matches no branch draws
 * nothing.
 */
package loaninfo.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.codes.TransactionInfoItem
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.illustration.NoAvailableItemsView
import app.text3.resolveComposable
import app.theme.Theme
import com.solvevia.banking.accounts.screens.product.model.AccountInfoItem
import com.solvevia.banking.accounts.screens.product.model.CardInfoItem
import com.solvevia.banking.accounts.screens.product.model.LoanInfoItem
import com.solvevia.banking.accounts.screens.product.model.TransactionEmptyItem
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.base.data.model.TransactionListItem
import adapter.ListItem
import listitems.ProductHeaderItem
import resources.ResourceIds
import sectionheader.SectionHeader

object ProductTransactionsProvider {
    @Composable
    fun Provider(
        item: ListItem,
        primaryAction: (ListItem) -> Unit,
        secondaryAction: (TransactionListAction) -> Unit,
        featureToggleService: FeatureFlags,
    ) {
        when {
            item is AccountInfoItem -> {
                AccountInfoItemView(
                    item = item,
                    secondaryAction = secondaryAction
                )
            }

            item is LoanInfoItem -> {
                // With LOANS_TRANSACTION_SCREEN_VIEW disabled, the loan item renders nothing,
                // though ProductTransactionsListContent still places a spacer after it.
                if (featureToggleService.isEnabled(FeatureToggle.LOANS_TRANSACTION_SCREEN_VIEW)) {
                    LoanInfoItemView(
                        item = item
                    )
                }
            }

            // The card view is the only summary view that is also handed the feature flags.
            item is CardInfoItem -> {
                CardInfoItemView(
                    item = item,
                    secondaryAction = secondaryAction,
                    featureFlags = featureToggleService
                )
            }

            item is ProductHeaderItem -> {
                // The title is resolved during composition, and the header spans the full width
                // with spacingM side padding; the test tag lets UI tests find section headers.
                SectionHeader(
                    title = item.title.resolveComposable(),
                    modifier = Modifier
                        .testTag(
                            "ProductTransactions_header_item"
                        )
                        .padding(
                            horizontal = Theme.instance.dimens.spacingM,
                        )
                        .fillMaxWidth(),
                )
            }

            // Transaction rows get primaryAction, the callback typed on ListItem, together with
            // the feature flags.
            item is TransactionListItem<*> -> {
                TransactionListItemView(
                    item = item,
                    featureToggleService = featureToggleService,
                    action = primaryAction
                )
            }

            item is TransactionInfoItem -> {
                TransactionInfoItemView(
                    message = item.message.resolveComposable(),
                    action = secondaryAction
                )
            }

            item is TransactionEmptyItem -> {
                // The description depends on isAccount: true gives the account-specific text and
                // false the general one, while the title and the spacingL top padding stay the
                // same.
                NoAvailableItemsView(
                    modifier = Modifier.padding(top = Theme.instance.dimens.spacingL),
                    titleRes = ResourceIds.noTransactionsTitle,
                    messageRes = if (item.isAccount) {
                        ResourceIds.noAccountTransactionsDescription
                    } else {
                        ResourceIds.noTransactionsDescription
                    },
                )
            }
        }
    }
}
