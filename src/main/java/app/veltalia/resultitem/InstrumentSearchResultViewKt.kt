/*
 * Draws the search results area by matching a SearchState and showing one composable for it: a
 * shimmer placeholder while loading, a lazy list of results, an empty-state view, an inline input
 * error, a centred prompt, or nothing when idle. Only the results branch uses the three click
 * callbacks, and it passes them on to the per-item provider. The caller owns the LazyListState, so
 * the loading placeholder and the result list share one scroll state as the search state changes.
 */
package app.veltalia.resultitem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solvevia.banking.uilibrary.compose.util.plus
import emptystate.EmptyStateView
import adapter.ListItem
import resource.R
import shimmer.ShimmerLoading
import ui2.Theme

/**
 * Draws a full-width, error-coloured rule with the message under it. The message's string resource
 * id comes from the state and is resolved during composition.
 */
@Composable
private fun inputErrorView(
    state: SearchState.InputError,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // A 2dp rule in the error colour marks the error above its message text.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = 2.dp,
            color = Theme.colors.error
        )
        // The test tag lets UI tests find this text. There is no bottom padding, so anything
        // placed below sits right against the text.
        Text(
            modifier = Modifier
                .testTag("VeltaLiaResultView_inputError_text")
                .padding(
                    start = Theme.dimens.spacingLarge,
                    top = Theme.dimens.spacingSmall,
                    end = Theme.dimens.spacingLarge
                ),
            text = stringResource(state.inputErrorMessage),
            style = Theme.typography.caption,
            color = Theme.colors.error
        )
    }
}

/**
 * The expression body returns whatever the matching branch returns. Since SearchState is sealed
 * and all six subclasses are covered, the when needs no else branch. NoResults and Prompt ignore
 * paddingValues, and InputError applies it only as outer padding.
 */
@Composable
fun instrumentSearchResultView(
    paddingValues: PaddingValues,
    contentPadding: PaddingValues,
    listState: LazyListState,
    state: SearchState,
    onItemClick: (item: SearchResultItemModel) -> Unit,
    onDerivativeItemClick: (item: SearchResultDerivativeItemModel) -> Unit,
    onShowAllClick: (item: SearchResultGroupModel) -> Unit
) =
    when (state) {
        // Loading combines the caller's paddingValues with the screen's horizontal and vertical
        // padding, using the imported plus operator on PaddingValues, and passes the same
        // listState to the placeholder.
        SearchState.Loading -> ShimmerLoading(
            paddingValues = paddingValues + PaddingValues(
                horizontal = Theme.dimens.screenPaddingHorizontal,
                vertical = Theme.dimens.screenPaddingVertical
            ),
            lazyListState = listState
        )
        is SearchState.Results -> searchResultView(
            paddingValues,
            contentPadding,
            state.result,
            listState,
            onItemClick,
            onDerivativeItemClick,
            onShowAllClick
        )
        is SearchState.NoResults -> EmptyStateView(
            title = R.string.instrument_search_result_no_search_results,
            subtitle = R.string.no_product
        )
        is SearchState.InputError -> inputErrorView(state, Modifier.padding(paddingValues))
        is SearchState.Prompt -> searchPromptView()
        is SearchState.Idle -> {}
    }


/**
 * The prompt fills all available space and centres its text. It applies no caller padding.
 */
@Composable
private fun searchPromptView() =
    Box(modifier = Modifier.fillMaxSize()) {
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .testTag("VeltaLiaResultView_searchPrompt_text")
                .padding(
                    start = Theme.dimens.spacingLarge,
                    top = Theme.dimens.spacingMedium,
                    end = Theme.dimens.spacingLarge
                ),
            text = stringResource(R.string.instrument_search_result_search_prompt),
            style = Theme.typography.body,
            color = Theme.colors.textSecondary,
            textAlign = TextAlign.Center
        )
    }

@Composable
private fun searchResultView(
    paddingValues: PaddingValues,
    contentPadding: PaddingValues,
    list: List<ListItem>,
    listState: LazyListState,
    onItemClick: (item: SearchResultItemModel) -> Unit,
    onDerivativeItemClick: (item: SearchResultDerivativeItemModel) -> Unit,
    onShowAllClick: (item: SearchResultGroupModel) -> Unit
) {

    // The Column gives the list a weight scope. With weight 1f and fill false, the list may take
    // up the remaining height but is not forced to fill it.
    Column {
        // The modifier order matters: outer padding comes first, then imePadding, which keeps the
        // list above the on-screen keyboard. contentPadding pads inside the scrollable content.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .weight(weight = 1f, fill = false)
                .fillMaxSize()
                .imePadding()
                .testTag("VeltaLiaView_result_list"),
            state = listState,
            contentPadding = contentPadding
        ) {
            // Each ListItem is rendered by SearchResultItemProvider with all three callbacks. No
            // key is given, so rows are identified by their position.
            items(list) { item ->
                SearchResultItemProvider.Provider(
                    item = item,
                    onItemClick = onItemClick,
                    onDerivativeItemClick = onDerivativeItemClick,
                    onShowAllClick = onShowAllClick
                )
            }
        }
    }
}
