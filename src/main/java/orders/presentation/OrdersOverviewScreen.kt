/*
 * Shows an orders overview inside a scaffold whose top bar can carry a menu button, with a modal
 * bottom sheet offering retry and refresh actions. When the overview state holds account items, a
 * scrolling list shows a horizontal pager of accounts, a page indicator and the account orders
 * list; otherwise it shows either a loading view or an empty-state illustration, chosen by the
 * loading flag. Actions go out as OrderEvent values through onActionHandler, except the top-bar
 * button, which passes a menu item to onMenuItemClick. The only state the screen creates itself is
 * the pager position, which it reports back on each page change.
 */
package orders.presentation

import com.solvevia.banking.uilibrary.compose.screen.menu.model.MenuItem
import com.solvevia.banking.uilibrary.compose.screen.menu.model.MenuItemType
import app.resources.CodeConstants
import products.ProductIconResources
import androidx.compose.ui.Alignment
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import app.bottomsheet.ModalBottomSheet
import app.illustration.NoAvailableItemsView
import app.orders2.OrderEvent
import app.orders2.OrdersOverviewState
import app.orders2.OrdersListState
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.topBar
import lormevo.OrdersOverviewItem
import lormevo.OrdersOverviewLoading
import lormevo.AccountOrdersList
import strings.StringResolver
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.StellaLazyColumn
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.pagerindicator.pagerIndicator
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * ordersOverviewState drives the content branch, the bottom sheet, the pager and the indicator,
 * while ordersListState is only forwarded to AccountOrdersList.
 */
@Composable
fun OrdersOverviewScreen(
    ordersOverviewState: OrdersOverviewState,
    ordersListState: OrdersListState,
    showMenuIcon: Boolean,
    onActionHandler: (OrderEvent) -> Unit,
    onMenuItemClick: (MenuItem) -> Unit,
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = { OrdersOverviewComposables.contentLambda() },
                actions = {
                    if (showMenuIcon) {
                        // The button takes its icon from the menu item and hands that same item to
                        // onMenuItemClick, so the caller decides what the click opens.
                        StellaTopBarButton(
                            icon = MenuItemType.Menu.Item.icon,
                            onClick = { onMenuItemClick(MenuItemType.Menu.Item) },
                        )
                    }
                },
            )
        },
    ) { scaffoldPadding, stellaScrollState ->

        // Bottom-sheet
        ModalBottomSheet(
            title = StringResolver.resolve(CodeConstants.bottomSheetTitle),
            isVisible = ordersOverviewState.isBottomSheetOpen,
            onDismiss = { onActionHandler(OrderEvent.OnBottomSheetInteraction(isOpen = false)) },
        ) {
            // The sheet's visibility comes only from isBottomSheetOpen, so a dismiss only sends
            // OnBottomSheetInteraction(isOpen = false) and the sheet closes once the caller's
            // state changes. The two entries below are marked as the first and last of one group.
            Column {
                ListItem(
                    modifier = Modifier,
                    headlineText = StringResolver.resolve(CodeConstants.retryLabel),
                    headlineStyle = Theme.typography.textStyle,
                    headlineColor = Theme.colors.textColor,
                    groupPosition = GroupPosition.FIRST,
                    onClick = { onActionHandler(OrderEvent.OnRetry) },
                )
                ListItem(
                    modifier = Modifier,
                    headlineText = StringResolver.resolve(CodeConstants.refreshLabel),
                    headlineStyle = Theme.typography.textStyle,
                    headlineColor = Theme.colors.textColor,
                    groupPosition = GroupPosition.LAST,
                    onClick = { onActionHandler(OrderEvent.OnRefresh) },
                )
            }
        }

        // The branch tests the item list, not isLoading, so once accounts exist the pager is shown
        // even if loading is still true.
        if (ordersOverviewState.accountItems.isNotEmpty()) {
            // The page count lambda reads the list size each time, so the pager follows items
            // being added or removed; with 3 accounts the pages are 0, 1 and 2.
            val pagerState = rememberPagerState { ordersOverviewState.accountItems.size }

            // Keyed on pagerState, so one collector runs for the life of this pager. snapshotFlow
            // emits the starting page first and then each new page, so the caller hears about page
            // 0 on first show as well as on every swipe.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }
                    .collect { currentPage ->
                        onActionHandler(OrderEvent.OnCurrentPageScrolled(currentPage))
                    }
            }

            StellaLazyColumn(
                modifier = Modifier.testTag("OrderList_listView_view"),
                innerPadding = PaddingValues(top = scaffoldPadding.calculateTopPadding()),
                scrollState = stellaScrollState,
                contentPadding = PaddingValues(
                    vertical = Theme.dimens.spacingM,
                ),
            ) {
                // The pager sits in a single list item, so it scrolls away with the list.
                // beyondViewportPageCount = 3 keeps up to three off-screen pages composed on each
                // side.
                item {
                    // Pager
                    HorizontalPager(
                        modifier = Modifier
                            .testTag("OrderAccounts_pager_view"),
                        state = pagerState,
                        verticalAlignment = Alignment.CenterVertically,
                        pageSpacing = Theme.dimens.spacingS,
                        beyondViewportPageCount = 3,
                        contentPadding = PaddingValues(horizontal = Theme.dimens.spacingM),
                    ) { index ->
                        OrdersOverviewItem(
                            modifier = Modifier
                                .testTag("OrderAccounts_listItem_view"),
                            state = ordersOverviewState,
                            index = index,
                            onAccountItemLongClick = { iban -> onActionHandler(OrderEvent.OnAccountItemLongClick(iban)) },
                        )
                    }
                }

                // Pager indicator
                item {
                    // Reading pagerState.currentPage here recomposes the indicator on each page
                    // change. Its count uses the same list size as the pager, so the two stay in
                    // step.
                    pagerIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = Theme.dimens.spacingM)
                            .testTag("OrderAccounts_pagerIndicator_view"),
                        pageCount = ordersOverviewState.accountItems.size,
                        currentPage = pagerState.currentPage,
                    )
                }

                // Called in the list's content block after the pager and indicator items, so
                // whatever it adds appears below them.
                AccountOrdersList(
                    ordersOverviewState = ordersOverviewState,
                    ordersListState = ordersListState,
                    onActionHandler = onActionHandler,
                )
            }
        } else {
            // Only the scaffold's top padding is applied, the same as in the list branch.
            StellaColumn(
                contentPadding = PaddingValues(top = scaffoldPadding.calculateTopPadding()),
                scrollState = stellaScrollState,
            ) {
                // With no accounts, isLoading alone picks between the loading placeholder and the
                // empty-state view.
                if (ordersOverviewState.isLoading) {
                    OrdersOverviewLoading(
                        Modifier
                            .testTag("OrderAccounts_loading_view"),
                    )
                } else {
                    NoAvailableItemsView(
                        modifier =
                            Modifier
                                .testTag("Orders_noAvailableItems_view"),
                        titleRes = CodeConstants.noAvailableItemsTitle,
                        messageRes = CodeConstants.noAvailableItemsMessage,
                        iconRes = ProductIconResources.noAvailableItemsIcon,
                    )
                }
            }
        }
    }
}
