package com.solvevia.banking.accounts.screens.product

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import loaninfo.view.productTransactionsScreenContent
import stella.StellaScrollState

/**
 * Serves as the screen's content slot; each call renders Content with the padding and scroll state
 * supplied by the host.
 */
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

    @Composable
    private fun Content(
        innerPadding: PaddingValues,
        stellaScrollState: StellaScrollState
    ) {
        // These flows are collected only while the lifecycle is at least STARTED, and reading
        // .value below recomposes on each emission.
        val loanDetailsPagingState = fragment.viewModel.loanDetails.collectAsStateWithLifecycle()
        val pendingTransactionsState = fragment.viewModel.loanDetailSourceFlow.collectAsStateWithLifecycle()
        val unavailableReasonState = fragment.viewModel.unavailableReasonFlow.collectAsStateWithLifecycle()

        // loading, pages and processing are passed through without being read here, so their
        // recomposition is left to the callee.
        val isLoadingDetailsState = fragment.viewModel.loading

        val loanListPagingItemsState = loanDetailsPagingState
        val loanPendingTransactionsState = pendingTransactionsState
        val loanDetailPagesState = fragment.viewModel.pages

        val isProcessingExternalActionsState = fragment.viewModel.processing

        val featureFlagsProvider = fragment.featureFlags
        val loanUnavailableReasonState = unavailableReasonState

        // onLoadDetails throws IllegalStateException if the view model has no product when the
        // callback runs.
        productTransactionsScreenContent(
            innerPadding = innerPadding,
            stellaScrollState = stellaScrollState,
            isLoadingDetailsState = isLoadingDetailsState,
            loanListPagingItemsState = loanListPagingItemsState.value,
            loanPendingTransactionsState = loanPendingTransactionsState.value,
            loanDetailPagesState = loanDetailPagesState,
            isProcessingExternalActionsState = isProcessingExternalActionsState,
            onLoadDetails = {
                fragment.viewModel.notifyProductType(requireNotNull(fragment.viewModel.product).type)
            },
            onBackButtonPressed = fragment::onBaufiCloseClick,
            onItemAction = fragment::onItemActionClick,
            onShowDemoModeBanner = { fragment.viewModel.setTransactionsFlag(it) },
            featureFlags = featureFlagsProvider,
            unavailableReasonState = loanUnavailableReasonState.value
        )
    }
}
