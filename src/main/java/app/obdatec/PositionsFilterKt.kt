/*
 * Lays out the positions filter as a column, with a lazy list above a full-width apply button. The
 * list draws one row per item through PositionsFilterViewProvider and passes the click callbacks
 * down unchanged. The caller owns listState, and both the list and the bottom button section get
 * it. The list's padding comes partly from the caller's PaddingValues and partly from the theme.
 */
package app.obdatec

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.screen2.BottomButtonSection
import app.theme.Theme
import brimedex.PositionsFilterItem
import button.Button
import button.ButtonColors
import button.ButtonTypes
import resources.CodeConstants

/**
 * The positions filter: the sorting, ordering and grouping items in a list, and the apply button below it.
 */
@Composable
fun PositionsFilterView(
    paddingValues: PaddingValues,
    listItems: List<PositionsFilterItem>,
    listState: LazyListState,
    onSortingItemClick: (PositionsFilterItem.PositionsFilterSortingItemModel) -> Unit,
    onOrderingItemClick: (PositionsFilterItem.PositionsFilterOrderingItemModel) -> Unit,
    onGroupingItemClick: (PositionsFilterItem.PositionsFilterGroupingItemModel) -> Unit,
    onApplyClick: () -> Unit,
) {
    Column {
        // weight(1.0f) gives the list only the height the Column has left after the button
        // section, so a long list cannot push the button off screen. The interop connection lets
        // the list's scrolling cooperate with a view-based scrolling parent. Only the top of
        // paddingValues is used. The theme's screen padding is content padding, so it scrolls with
        // the rows.
        LazyColumn(
            modifier = Modifier
                .weight(1.0f)
                .nestedScroll(rememberNestedScrollInteropConnection())
                .padding(top = paddingValues.calculateTopPadding())
                .testTag("BrimeDexView_items_list"),
            state = listState,
            contentPadding = PaddingValues(
                start = Theme.dimens.screenPadding,
                end = Theme.dimens.screenPadding,
                bottom = Theme.dimens.screenPadding
            ),
        ) {
            // Rows are keyed by position, and every row gets the same null content type.
            items(listItems.size, contentType = ItemMapper(NullKeyFunction, listItems)) { index ->
                PositionsFilterViewProvider.provider(listItems[index], onSortingItemClick, onOrderingItemClick, onGroupingItemClick)
            }
        }
        // The section gets the same listState that drives the list above.
        BottomButtonSection(listState) {
            // The button label comes from a string resource, and the click goes straight to
            // onApplyClick.
            Button(
                text = stringResource(CodeConstants.applyButtonLabel),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                onClick = onApplyClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("BrimeDexView_apply_button"),
            )
        }
    }
}
