/*
 * Renders a paged transaction list inside a pull-to-refresh box, choosing between a shimmer
 * placeholder, an empty area and the list itself based on the paging load states. Paging data is
 * collected from the supplied flow into LazyPagingItems, which are passed with the remaining
 * parameters to ProductTransactionsListContent. A pull gesture turns off the shimmer for later
 * loads, reloads the paging items and then calls the caller's onRefresh. The indicator's spinning
 * state comes from the isRefreshing flow, not from the paging load state. A
 * loan-feature-unavailable message is composed after these branches in every case.
 */
package loaninfo.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.base.Resource
import app.feature.toggle.FeatureFlags
import app.loans.ui.LoansFeatureUnavailableMessage
import app.theme.Theme
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.api.loans.model.LoanFeatureUnavailableReason
import kotlinx.coroutines.flow.StateFlow
import shimmer2.ShimmerGroup
import stella.StellaScrollState
import ui.list.ListItem

/**
 * Composable for the transaction list to be displayed in the product details screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductTransactionsScreenContent(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues,
    stellaScrollState: StellaScrollState,
    searchFieldVisibilityState: StateFlow<Boolean>,
    productInfoViewState: Resource<out ListItem>,
    productInfo: Resource<out ListItem> = Resource.Empty,
    pagingState: StateFlow<PagingData<ListItem>>,
    isRefreshing: StateFlow<Boolean>,
    onRefresh: () -> Unit,
    primaryAction: (ListItem) -> Unit,
    secondaryAction: (TransactionListAction) -> Unit,
    showPdfExportItem: (Boolean) -> Unit,
    featureToggleService: FeatureFlags,
    reason: LoanFeatureUnavailableReason?
) {
    val items: LazyPagingItems<ListItem> = pagingState.collectAsLazyPagingItems()
    // Starts true so the first refresh shows the shimmer; remember keeps it across recompositions,
    // so once a pull clears it, later refresh loads keep the list on screen instead.
    val loadingShowState = remember { mutableStateOf(true) }

    // Example: on the first load, refresh is Loading and the flag is true, so the shimmer shows;
    // after a pull, refresh is Loading but the flag is false, so control falls through to the list
    // branch with its indicator.
    if (items.loadState.refresh is LoadState.Loading && loadingShowState.value) {
        ShimmerGroup(
            modifier = Modifier
                .padding(innerPadding)
                .padding(Theme.dimens.padding)
        )
    } else if (items.loadState.append is LoadState.Error && items.itemCount == 0) {
        // nothing is shown when appending fails before any row is loaded
    } else {
        val isRefreshingState: Boolean by isRefreshing.collectAsStateWithLifecycle()
        // The flag is cleared before items.refresh() so that the Loading state this triggers does
        // not swap the list back to the shimmer.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isRefreshingState,
            onRefresh = {
                loadingShowState.value = false
                items.refresh()
                onRefresh()
            }
        )

        Box(
            modifier = modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                .testTag("ProductTransactions_swipeRefresh_box")
        ) {
            // The final argument is true only while the next page is being appended.
            ProductTransactionsListContent(innerPadding, stellaScrollState, searchFieldVisibilityState, productInfoViewState, productInfo, items, primaryAction,secondaryAction, showPdfExportItem, featureToggleService, items.loadState.append is LoadState.Loading)

            PullRefreshIndicator(
                refreshing = isRefreshingState,
                state = pullRefreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(innerPadding)
                    .testTag("ProductTransactions_swipeRefresh_indicatorView")
            )
        }
    }
    LoansFeatureUnavailableMessage(reason = reason){ secondaryAction(TransactionListAction.MY_BAUFI_CLOSE) }

}
