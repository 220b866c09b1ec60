/*
 * Renders an order's detail list inside a scaffold whose top bar, bottom bar and content each
 * receive the scaffold's scroll state. While loading, a single shimmer item replaces the list.
 * Once loaded, each item is drawn through OrdersDetailsItemProvider, which gets onActionClick
 * unchanged. The savings-summary flag both adds the bottom create button and switches the list's
 * test tag.
 */
package app.talvetia

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.orderdetails.OrdersDetailsViewState
import app.orderdetails.SavingOrderEvent
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleText
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import ordersdetails.component.OrdersDetailsItemProvider
import res.R
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaLazyColumn

/**
 * The details of an order under its title: a shimmer while they load, then the view model's items
 * (header with its buttons, the detail rows, messages); the header's buttons report through
 * onActionClick, as does the create button of a new savings order's summary.
 */
@Composable
internal fun OrdersDetailsScreen(
    title: String,
    state: OrdersDetailsViewState,
    isSavingsSummary: Boolean,
    onActionClick: (SavingOrderEvent) -> Unit,
    onNavigateBack: () -> Unit,
) {
    StellaScaffold(
        topBar = { scrollState ->
            topBar(
                scrollState,
                title = { topBarTitleText(title) },
                navigationIcon = { StellaTopBarBackButton(onNavigateBack) },
            )
        },
        bottomBar = { scrollState ->
            if (isSavingsSummary) {
                // The bottom bar is emitted only for a savings summary. Otherwise the lambda
                // composes nothing.
                StellaBottomBar(scrollState = scrollState) {
                    // The button is disabled while state.isLoading is true, so the create event
                    // can only be sent once the details are shown.
                    Button(
                        text = stringResource(R.string.orders_savings_order_create),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.hybridWhiteOnDarkGrayThemeOption04(),
                        onClick = { onActionClick(SavingOrderEvent.OnCreateSavingOrderClicked) },
                        modifier = Modifier.fillMaxWidth().testTag("OrdersDetails_create_button"),
                        enabled = !state.isLoading,
                    )
                }
            }
        },
    ) { padding, scrollState ->
        StellaLazyColumn(
            modifier = Modifier.testTag(if (isSavingsSummary) "OrdersDetails_summary_list" else "OrdersDetails_list"),
            innerPadding = padding,
            scrollState = scrollState,
        ) {
            // While loading, state.items is not read at all, and one shimmer item stands in for
            // the whole list.
            if (state.isLoading) {
                item { ShimmerGroup(Modifier.testTag("OrdersDetails_loading_view")) }
            } else {
                // hideSpacer is true only for the last item. For example, with three items only
                // index 2 hides its spacer, and with one item index 0 does.
                itemsIndexed(state.items) { index, item ->
                    OrdersDetailsItemProvider.Provide(
                        hideSpacer = index == state.items.lastIndex,
                        item = item,
                        onActionHandler = onActionClick,
                    )
                }
            }
        }
    }
}
