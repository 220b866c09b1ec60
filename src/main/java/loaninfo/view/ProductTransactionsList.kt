/*
 * Lays out the product transactions screen as one lazy column: summary cards for the product and
 * the loan, then the paged transaction rows or an empty state, then an optional loading footer.
 * Every row is drawn through ProductTransactionsProvider.Provider, and grouped transaction rows
 * first get a group position worked out from their neighbours. The summary cards drop out while
 * the search field is shown, and whether PDF export should be offered is reported back through
 * showPdfExportItem.
 */
package loaninfo.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.base.Resource
import app.feature.toggle.FeatureFlags
import app.theme.Theme
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import ui.listitem.GroupPosition
import kotlinx.coroutines.flow.StateFlow
import adapter.ListItem
import listitems.ProductHeaderItem
import listitems.SectionEndItem as ProductSectionItem
import stella.StellaScrollState
import stella.content.StellaLazyColumn
import stella.content.component.StellaSpacer
import ui.listitem.GroupedTransactionListItem

@Composable
fun ProductTransactionsListContent(
    innerPadding: PaddingValues,
    stellaScrollState: StellaScrollState,
    searchFieldVisibilityState: StateFlow<Boolean>,
    productInfoViewState: Resource<ListItem>,
    loanInfoViewState: Resource<ListItem>,
    items: LazyPagingItems<ListItem>,
    primaryAction: (ListItem) -> Unit,
    secondaryAction: (TransactionListAction) -> Unit,
    showPdfExportItem: (Boolean) -> Unit,
    featureToggleService: FeatureFlags,
    showFooter: Boolean,
) {
    // Collected with lifecycle awareness, so a change in search visibility recomposes the column
    // and adds or removes the two summary items.
    val searchFieldVisible = searchFieldVisibilityState.collectAsStateWithLifecycle()
    val contentPadding = PaddingValues(
        top = Theme.instance.dimens.spacingM
    )
    StellaLazyColumn(
        modifier = Modifier.testTag(
            "ProductTransactions_itemsList_lazyColumn"
        ),
        innerPadding = innerPadding,
        stellaScrollState = stellaScrollState,
        contentPadding = contentPadding,
    ) {
        // Item views
    if (productInfoViewState is Resource.Success && !searchFieldVisible.value) {
        // The card and its trailing spacer share one lazy item, so they appear and scroll
        // together; a Resource that is not Success adds no item at all.
        item {
            ProductTransactionsProvider.Provider(
                item = productInfoViewState.value,
                primaryAction = primaryAction,
                secondaryAction = secondaryAction,
                featureToggleService = featureToggleService
            )
            StellaSpacer(Theme.instance.dimens.spacingM)
        }
    }
    // As with the product card; when the loans feature flag is off, Provider draws nothing for a
    // LoanInfoItem, but the spacer below is still emitted.
    if (loanInfoViewState is Resource.Success && !searchFieldVisible.value) {
        item {
            ProductTransactionsProvider.Provider(
                item = loanInfoViewState.value,
                primaryAction = primaryAction,
                secondaryAction = secondaryAction,
                featureToggleService = featureToggleService
            )
            StellaSpacer(Theme.instance.dimens.spacingM)
        }
    }

        // The empty state needs both zero items and a refresh that is not running; during a
        // refresh with zero items the else branch runs, adds no rows and reports export as
        // unavailable.
        if (items.itemCount == 0 && items.loadState.refresh != LoadState.Loading
        ) {
            showPdfExportItem(false)
            item(content = ProductTransactionsComposableSingletons.`ProductTransactions_emptyList_mainComponent-line80`)
        } else {
            // Export is offered once the refresh has left Loading, whether it ended in NotLoading
            // or Error.
            showPdfExportItem(items.loadState.refresh != LoadState.Loading)
            items(items.itemCount) { index ->
                items[index]?.let { item ->
                    val previousItem = when (index) {
                        // Neighbours are read with peek, which, unlike indexing, does not trigger
                        // page loads; at either end of the list the missing neighbour is null.
                        0 -> null
                        else -> items.peek(index - 1)
                    }
                    val nextItem = when (index) {
                        items.itemCount - 1 -> null
                        else -> items.peek(index + 1)
                    }
                    // The position inside a group follows from the neighbouring header and section items
                    val innerItem = when {
                        // Example: a transaction between a header and a section end, or between
                        // two headers, becomes ONLY; one after a header but before another
                        // transaction becomes FIRST; one before a header or section end becomes
                        // LAST; one between two transactions keeps its own position. ONLY is
                        // checked first because its case also meets the FIRST and LAST conditions.
                        item is GroupedTransactionListItem<*>
                                && previousItem is ProductHeaderItem
                                && (nextItem is ProductSectionItem
                                || nextItem is ProductHeaderItem) -> {
                            item.copy(GroupPosition.ONLY)
                        }

                        item is GroupedTransactionListItem<*>
                                && previousItem is ProductHeaderItem -> {
                            item.copy(GroupPosition.FIRST)
                        }

                        item is GroupedTransactionListItem<*>
                                && (nextItem is ProductHeaderItem
                                || nextItem is ProductSectionItem) -> {
                            item.copy(GroupPosition.LAST)
                        }

                        else -> {
                            item
                        }
                    }
                    ProductTransactionsProvider.Provider(
                        item = innerItem,
                        primaryAction = primaryAction,
                        secondaryAction = secondaryAction,
                        featureToggleService = featureToggleService
                    )
                    // Spacing closes groups: spacingM after an ONLY or LAST row, spacingS after a
                    // header, and nothing between rows inside a group.
                    when (val viewItem = innerItem) {
                        is GroupedTransactionListItem<*> -> {
                            if (viewItem.groupPosition == GroupPosition.ONLY || viewItem.groupPosition == GroupPosition.LAST) {
                                StellaSpacer(Theme.instance.dimens.spacingM)
                            }
                        }
                        is ProductHeaderItem -> {
                            StellaSpacer(Theme.instance.dimens.spacingS)
                        }
                        else -> Unit
                    }
                }
            }
        }
        // The shimmer footer is a separate lazy item after all rows, controlled only by showFooter
        // and not by the paging load state.
        if (showFooter) {
            item(content = ProductTransactionsComposableSingletons.`ProductTransactions_loading_mainComponent_LazyItemShimmerLoadingItem-line131`)
        }
    }
}
