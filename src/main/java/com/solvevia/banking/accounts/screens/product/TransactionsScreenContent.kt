/*
 * Connects AccountTransactionsFragment and its view model to ProductTransactionsScreenContent as a
 * composable function of padding and scroll state. invoke only forwards to Content. Content
 * collects three view model StateFlows in a lifecycle-aware way and passes their current values,
 * with further view model state, into the screen. User callbacks lead back to the fragment's click
 * handlers and to the view model's refresh and banner methods.
 */
package com.solvevia.banking.accounts.screens.product

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import loaninfo.view.ProductTransactionsScreenContent
import stella.StellaScrollState

internal class TransactionsScreenContent(
    private val fragment: AccountTransactionsFragment
) : @Composable (PaddingValues, StellaScrollState) -> Unit {

    @Composable
    override fun invoke(
        innerPadding: PaddingValues,
        stellaScrollState: StellaScrollState
    ) {
        Content(
            innerPadding = innerPadding,
            stellaScrollState = stellaScrollState
        )
    }

    /**
     * Reaches the view model through fragment.viewModel each time this composable runs.
     */
    @Composable
    private fun Content(
        innerPadding: PaddingValues,
        stellaScrollState: StellaScrollState
    ) {
        // Each collection pauses while the lifecycle is below STARTED and triggers recomposition
        // when a new value arrives.
        val loanDetailsPagingState = fragment.viewModel.loanDetails.collectAsStateWithLifecycle()
        val pendingTransactionsState = fragment.viewModel.loanDetailSourceFlow.collectAsStateWithLifecycle()
        val unavailableReasonState = fragment.viewModel.unavailableReasonFlow.collectAsStateWithLifecycle()

        // onRefresh throws IllegalStateException if the view model has no product when the
        // callback runs.
        ProductTransactionsScreenContent(
            innerPadding = innerPadding,
            stellaScrollState = stellaScrollState,
            searchFieldVisibilityState = fragment.viewModel.loading,
            productInfoViewState = loanDetailsPagingState.value,
            productInfo = pendingTransactionsState.value,
            pagingState = fragment.viewModel.pages,
            isRefreshing = fragment.viewModel.processing,
            onRefresh = {
                fragment.viewModel.refreshProduct(requireNotNull(fragment.viewModel.product).type)
            },
            primaryAction = fragment::onItemClick,
            secondaryAction = fragment::onItemActionClick,
            showPdfExportItem = { fragment.viewModel.setBannerVisible(it) },
            featureToggleService = fragment.featureFlags,
            reason = unavailableReasonState.value
        )
    }
}
