package com.solvevia.banking.broker.presentation.portfolio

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
import content.LoadState
import content.PortfolioAction
import portfolio.view.PortfolioView
import resources.R
import strings.StringResolver

/**
 * The portfolio screen's body for each load state: a progress indicator while loading, the error card when the
 * portfolio failed to load, and the portfolio's items once they are there.
 */
@Composable
fun PortfolioContent(
    paddingValues: PaddingValues,
    contentState: LoadState,
    listState: LazyListState,
    portfolioAction: (PortfolioAction) -> Unit,
) {
    when (contentState) {
        LoadState.Loading -> BrokerLoading(paddingValues, "PortfolioContent_loading")

        is LoadState.LoadingError -> BrokerLoadingError(paddingValues, "PortfolioContent_error")

        is LoadState.Success -> PortfolioView(
            paddingValues = paddingValues,
            lazyListState = listState,
            items = contentState.items,
            onAction = portfolioAction,
        )
    }
}

/** A broker screen's body while it loads: a progress indicator. */
@Composable
fun BrokerLoading(paddingValues: PaddingValues, tag: String) = Box(
    modifier = Modifier.fillMaxSize().padding(paddingValues).testTag(tag),
    contentAlignment = Alignment.Center,
) {
    CircularProgressIndicator()
}

/** A broker screen's body when it failed to load: the error card. */
@Composable
fun BrokerLoadingError(paddingValues: PaddingValues, tag: String) = EmptyOrErrorCard(
    modifier = Modifier.padding(paddingValues).padding(Theme.dimens.app12).testTag(tag),
    title = StringResolver.resolve(R.string.f_common_error_title),
    message = StringResolver.resolve(R.string.f_common_error_message),
    imageRes = DrawableRes.portfolioEmptyCardImage,
    type = EmptyOrErrorCardType.defaultSmall,
)
