package com.solvevia.banking.broker.presentation.analytics

import analytics.view.PortfolioAnalyticsView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.solvevia.banking.broker.presentation.portfolio.BrokerLoading
import com.solvevia.banking.broker.presentation.portfolio.BrokerLoadingError
import dorberio.PortfolioAnalyticsState
import dorberio.PortfolioEvent

/**
 * The analytics screens' body for each load state: a progress indicator while loading, the error card when the
 * portfolio failed to load, and the donut with its rows once it is there.
 */
@Composable
fun PortfolioContent(
    paddingValues: PaddingValues,
    listState: LazyListState,
    onAction: (PortfolioEvent) -> Unit,
    state: PortfolioAnalyticsState,
) {
    when (state) {
        PortfolioAnalyticsState.Loading -> BrokerLoading(paddingValues, "PortfolioAnalytics_loading")

        is PortfolioAnalyticsState.LoadingError -> BrokerLoadingError(paddingValues, "PortfolioAnalytics_error")

        is PortfolioAnalyticsState.Success -> PortfolioAnalyticsView(
            paddingValues = paddingValues,
            lazyListState = listState,
            items = state.list,
            expanded = false,
            onAction = onAction,
        )
    }
}

/** The positions of one asset class: the same donut and rows as the whole portfolio. */
@Composable
fun PortfolioPositionsContent(
    paddingValues: PaddingValues,
    listState: LazyListState,
    onAction: (PortfolioEvent) -> Unit,
    state: PortfolioAnalyticsState,
) = PortfolioContent(paddingValues, listState, onAction, state)
