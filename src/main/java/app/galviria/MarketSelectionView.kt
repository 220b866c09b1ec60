/*
 * Lays out the market selection screen as a column with a scrolling list of the given rows above a
 * bottom continue button. One continue button state drives both parts: while it is LOADING, the
 * button shows progress and the rows get no click handler. The caller owns listState and passes
 * the same instance to the list and to the bottom button section.
 */
package app.galviria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.screen.BottomButtonSection
import resources2.StringIds as CodeConstants
import compose.button.LoadingButton
import adapter.ListItem
import trading.order.MarketSelectionItemModel
import ui.state.ControlState
import ui2.Theme

/**
 * Renders the market selection screen: a [LazyColumn] with the given list
 * items and a continue button pinned to the bottom.
 */
@Composable
fun MarketSelectionView(
    paddingValues: PaddingValues,
    listItems: List<ListItem>,
    listState: LazyListState,
    continueButtonState: ControlState,
    onItemClick: (MarketSelectionItemModel) -> Unit,
    onContinueClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weighting the list makes it take the height left over, so the button section stays below
        // it. Only the top inset from paddingValues is applied here. The nested scroll interop
        // connection links the list's scrolling to an enclosing View-based scroll parent.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(rememberNestedScrollInteropConnection())
                .padding(top = paddingValues.calculateTopPadding())
                .weight(1f, fill = false)
                .testTag("GalviRiaView_items_list"),
            state = listState,
            contentPadding = PaddingValues(vertical = Theme.dimens.small),
        ) {
            // The button state is passed down so the rows can withhold clicks while loading.
            addMarketItems(listItems, onItemClick, continueButtonState)
        }

        // ── Continue button pinned to the bottom ────────────────────────
        BottomButtonSection(listState = listState) {
            // The button is enabled only in ENABLED. In LOADING it is disabled and shows progress,
            // and any other state leaves it disabled with no progress.
            LoadingButton(
                text = stringResource(CodeConstants.button_continue),
                onClick = onContinueClick,
                modifier = Modifier.testTag("GalviRiaView_continue_button"),
                enabled = continueButtonState == ControlState.ENABLED,
                isLoading = continueButtonState == ControlState.LOADING,
            )
        }
    }
}

/**
 * Emits one lazy item per ListItem in the given order and hands each one to
 * MarketSelectionItemProvider.Provider to render.
 */
private fun LazyListScope.addMarketItems(
    listItems: List<ListItem>,
    onItemClick: (MarketSelectionItemModel) -> Unit,
    continueButtonState: ControlState,
) {
    // While continueButtonState is LOADING, the rows receive null in place of onItemClick, so no
    // selection click is handed to them until loading ends.
    items(listItems) { item ->
        MarketSelectionItemProvider.Provider(
            item = item,
            onItemClick = if (continueButtonState != ControlState.LOADING) onItemClick else null
        )
    }
}
