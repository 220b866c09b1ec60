/*
 * Draws the investment-plan section of a screen from a GroupState, showing one view per state
 * inside StellaCompatibilityTheme. Loading shows a shimmer placeholder. Empty shows a scrollable
 * empty card and trends, with a search button pinned below. Content shows the plans in a lazy
 * list, and Error draws nothing. User actions go back out as BannerAction values through onAction,
 * and plan taps go through onAipItemClick. The caller owns the list's scroll state, so the
 * position can outlive this composable.
 */
package renvotor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.orderbook.items.OrderBookAipItemModel
import app.orderbook2.OrderBookItemProvider
import app.resource.DrawableRes
import app.resource.ResourceIds
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import broker.FakeSearchButton
import broker.TrendsView
import card.empty.EmptyOrErrorCard
import card.empty.EmptyOrErrorCardType
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.uilibrary.compose.util.plus
import app.orderbook.items.BannerAction
import communication.banner.state.GroupState
import adapter.ListItem
import shimmer2.ShimmerGroup
import ui2.StellaCompatibilityTheme

/**
 * The card's button sends BannerAction.Search, the same action as the search button under the
 * empty view.
 */
@Composable
private fun AipEmptyCardView(onAction: (BannerAction) -> Unit) {
    EmptyOrErrorCard(
        modifier = Modifier
            .testTag("RenvoTorView_empty_card")
            .padding(horizontal = Theme.dimens.screenPadding, vertical = Theme.dimens.sectionSpacing),
        title = stringResource(ResourceIds.aipEmptyTitle),
        message = stringResource(ResourceIds.aipEmptyDescription),
        imageRes = DrawableRes.aipEmptyIcon,
        buttonText = stringResource(ResourceIds.aipEmptyButton),
        buttonIcon = DrawableRes.aipEmptyButtonIcon,
        type = EmptyOrErrorCardType.defaultSmall,
        onButtonClick =  { onAction(BannerAction.Search) }
    )
}

@Composable
private fun AipEmptyView(item: CommunicationBannerGroupItem?, onAction: (BannerAction) -> Unit, paddingValues: PaddingValues) {
    // This state is shared: it scrolls the inner column, and it also decides whether the search
    // button below is enabled.
    val scrollState = rememberScrollState()
    Column(modifier = Modifier.padding(paddingValues), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) gives this column all height left after the search button, so the button
        // stays visible below the scrolling area and never scrolls with it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(bottom = Theme.dimens.sectionSpacing),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AipEmptyCardView(onAction = onAction)
            AipTrendsView(item, onAction)
        }
        // The button is enabled only while the column above can still scroll down. It is disabled
        // once the end is reached or when everything fits.
        FakeSearchButton(onClick = { onAction(BannerAction.Search) }, enabled = scrollState.canScrollForward, modifier = Modifier.testTag("RenvoTorView_fake_search_button"))
    }
}

@Composable
private fun InvestmentPlans(paddingValues: PaddingValues, list: List<ListItem>, listState: LazyListState, onAipItemClick: (OrderBookAipItemModel) -> Unit) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f, false) lets the list be shorter than the space left but never taller. A short
        // list therefore keeps its own height instead of stretching.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .weight(1f, false)
                .fillMaxWidth()
                .testTag("RenvoTorView_aip_list"),
            state = listState,
            contentPadding = PaddingValues(bottom = Theme.dimens.listBottomPadding),
        ) {
            // Each row is drawn by OrderBookItemProvider. Only the plan-click handler is real; the
            // other two callbacks are empty lambdas, so those events do nothing here.
            items(list) { listItem ->
                OrderBookItemProvider.Provider(listItem, {}, onAipItemClick, {})
            }
        }
    }
}

@Composable
internal fun InvestmentPlansScreen(
    paddingValues: PaddingValues,
    listState: LazyListState,
    state: GroupState,
    onAipItemClick: (OrderBookAipItemModel) -> Unit,
    onAction: (BannerAction) -> Unit
) {
    StellaCompatibilityTheme {
        when (state) {
            // The caller's padding is enlarged by screenPadding on every side, so the shimmer sits
            // inset further than the list would.
            GroupState.Loading -> ShimmerGroup(modifier = Modifier
                .padding(paddingValues.plus(PaddingValues(Theme.dimens.screenPadding)))
                .testTag("RenvoTorView_shimmer"))
            is GroupState.Empty -> AipEmptyView(state.communicationBannerGroupItem, onAction, paddingValues)
            is GroupState.Content -> InvestmentPlans(paddingValues, state.investmentPlans, listState, onAipItemClick)
            // An error draws nothing at all, not even the padding; the screen shows the error.
            GroupState.Error -> {}
        }
    }
}

/**
 * The ColumnScope receiver means this can only be called inside a Column. A tapped banner is
 * wrapped in BannerOpen before going out through onAction, and a null item is passed on to
 * TrendsView unchanged.
 */
@Composable
private fun ColumnScope.AipTrendsView(item: CommunicationBannerGroupItem?, onAction: (BannerAction) -> Unit) {
    TrendsView(item) { onAction(BannerAction.BannerOpen(item = it)) }
}
