package com.solvevia.banking.broker.presentation.analytics

import analytics.view.PortfolioAnalyticsView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resource.DrawableRes
import app.theme.Theme
import card.empty.EmptyOrErrorCard
import card.empty.EmptyOrErrorCardType
import dorberio.PortfolioAnalyticsState
import dorberio.PortfolioEvent
import resources.R
import strings.StringResolver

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
        PortfolioAnalyticsState.Loading -> Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues).testTag("PortfolioAnalytics_loading"),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }

        is PortfolioAnalyticsState.LoadingError -> EmptyOrErrorCard(
            modifier = Modifier.padding(paddingValues).padding(Theme.dimens.app12).testTag("PortfolioAnalytics_error"),
            title = StringResolver.resolve(R.string.f_common_error_title),
            message = StringResolver.resolve(R.string.f_common_error_message),
            imageRes = DrawableRes.portfolioEmptyCardImage,
            type = EmptyOrErrorCardType.defaultSmall,
        )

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
