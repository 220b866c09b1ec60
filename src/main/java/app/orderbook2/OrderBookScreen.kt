/*
 * Renders the order book screen by branching on the OrdersState it is given. Content goes to a
 * lazy list where OrderBookItemProvider draws each ListItem. Empty shows an empty card, a trends
 * view and a search button. Loading shows a shimmer placeholder. User input leaves only through
 * the callbacks passed to orderBookScreen. The list's scroll position lives in the caller's
 * LazyListState, and only the empty view remembers its own scroll state.
 */
package app.orderbook2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.orderbook.items.BannerAction
import app.orderbook.items.OrderBookAipItemModel
import app.orderbook.items.OrderBookItemModel
import app.orderbook.items.OrdersState
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.theme.Theme
import broker.FakeSearchButton
import broker.TrendsView
import card.empty.EmptyOrErrorCard
import card.empty.EmptyOrErrorCardType
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.uilibrary.compose.util.plus
import adapter.ListItem
import shimmer2.ShimmerGroup

/**
 * The card's button sends BannerAction.Search, the same action as the search button in emptyView,
 * so both reach one handler.
 */
@Composable
private fun emptyCardView(onAction: (BannerAction) -> Unit) {
    EmptyOrErrorCard(
        modifier = Modifier
            .testTag("OrderBookView_empty_card")
            .padding(
                horizontal = Theme.instance.dimens.contentPadding,
                vertical = Theme.instance.dimens.verticalPadding
            ),
        title = stringResource(ResourceIds.orderBookEmptyTitle),
        message = stringResource(ResourceIds.orderBookEmptySubtitle),
        imageRes = DrawableRes.orderBookEmptyImage,
        buttonText = stringResource(ResourceIds.orderBookEmptyButtonText),
        onButtonClick = { onAction(BannerAction.Search) },
        type = EmptyOrErrorCardType.defaultSmall
    )
}

@Composable
private fun emptyView(
    item: CommunicationBannerGroupItem?,
    onAction: (BannerAction) -> Unit,
    paddingValues: PaddingValues,
) {
    // Remembered so the empty view keeps its scroll offset across recompositions.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .padding(paddingValues),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = CenterHorizontally,
    ) {
        // weight(1f) gives this column all the height the search button leaves free. The button
        // stays at the bottom while the card and trends scroll above it.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(bottom = Theme.instance.dimens.verticalPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = CenterHorizontally
        ) {
            emptyCardView(onAction)
            // trendsView extends ColumnScope, so it can only be called inside a Column; here it
            // receives this inner column's scope.
            this.trendsView(item, onAction)
        }

        FakeSearchButton(
            onClick = { onAction(BannerAction.Search) },
            enabled = true,
            modifier = Modifier.testTag("View_fake_search_button")
        )

    }
}

@Composable
private fun ColumnScope.trendsView(
    item: CommunicationBannerGroupItem?,
    onAction: (BannerAction) -> Unit
) {
    // A tapped banner is wrapped in BannerOpen before it reaches onAction.
    TrendsView(item) { onAction(BannerAction.BannerOpen(it)) }
}

/**
 * Not composable itself: it only registers items on the given LazyListScope, one lazy item per
 * ListItem in list order. An empty list adds nothing.
 */
private fun buildOrderBookList(
    list: List<ListItem>,
    onOrderBookItemClick: (OrderBookItemModel) -> Unit,
    onAipItemClick: (OrderBookAipItemModel) -> Unit,
    onShowAllAipClick: () -> Unit,
    scope: LazyListScope
) {
    // OrderBookItemProvider picks what to draw for each item and gets all three click callbacks,
    // so each row reports taps through them.
    scope.items(list) { item ->
        OrderBookItemProvider.Provider(
            item,
            onOrderBookItemClick,
            onAipItemClick,
            onShowAllAipClick
        )
    }
}

@Composable
private fun orderBookList(
    paddingValues: PaddingValues,
    list: List<ListItem>,
    listState: LazyListState,
    onOrderBookItemClick: (OrderBookItemModel) -> Unit,
    onAipItemClick: (OrderBookAipItemModel) -> Unit,
    onShowAllAipClick: () -> Unit
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = CenterHorizontally
    ) {
        // With fill = false the weight caps the list at the free height but does not force it to
        // fill it. A short list stays only as tall as its rows.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .weight(1f, fill = false)
                .fillMaxWidth()
                .testTag("OrderBookView_aip_list"),
            state = listState,
            contentPadding = PaddingValues(
                bottom = Theme.instance.dimens.listBottomPadding
            ),
        ) {
            buildOrderBookList(list, onOrderBookItemClick, onAipItemClick, onShowAllAipClick, this)
        }
    }
}

/**
 * Public entry point. listState is only attached in the Content branch, so the caller keeps the
 * list position while other states are shown.
 */
@Composable
fun orderBookScreen(
    paddingValues: PaddingValues,
    listState: LazyListState,
    state: OrdersState,
    onOrderBookItemClick: (OrderBookItemModel) -> Unit,
    onAipItemClick: (OrderBookAipItemModel) -> Unit,
    onAction: (BannerAction) -> Unit,
    onShowAllAipClick: () -> Unit
) {
    // Content and Empty are matched by type because their data is read. Loading is matched by
    // equality and carries nothing to read.
    when (state) {
        is OrdersState.Content ->
            orderBookList(
                paddingValues,
                state.orders,
                listState,
                onOrderBookItemClick,
                onAipItemClick,
                onShowAllAipClick
            )

        is OrdersState.Empty -> emptyView(
            state.communicationBannerGroupItem,
            onAction,
            paddingValues,
        )

        // The shimmer is inset by the caller's padding plus the theme content padding, combined
        // with the plus helper on PaddingValues.
        OrdersState.Loading ->
            ShimmerGroup(
                modifier = Modifier
                    .padding(paddingValues + PaddingValues(all = Theme.instance.dimens.contentPadding))
                    .testTag("OrderBookView_shimmer")
            )

        OrdersState.Error -> {
        }
    }
}
