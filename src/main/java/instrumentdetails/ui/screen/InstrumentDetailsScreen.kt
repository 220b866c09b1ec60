/*
 * Shows instrument details from a Resource state: a shimmer placeholder while loading, and a lazy
 * list of detail rows on success. Every callback passes unchanged through addInstrumentItems to
 * InstrumentDetailsItemProvider.Provider, which draws each row. The caller owns the LazyListState,
 * so the scroll position lives outside this composable and survives changes between states.
 */
package instrumentdetails.ui.screen

import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.base.Resource
import app.instrument.InstrumentDetailsUiState
import app.theme.Theme
import app.ui.util.plus
import shimmer2.ShimmerGroup
import ui.event.BannerAction
import ui.event.ClickEvent
import ui.event.InstrumentDetailsChartRangeAction
import ui.event.InstrumentDetailsLinkAction

@Composable
fun InstrumentDetailsScreen(
    paddingValues: PaddingValues,
    listState: LazyListState,
    state: Resource<InstrumentDetailsUiState>,
    onInstrumentClicked: (String) -> Unit,
    onChartRangeChanged: (InstrumentDetailsChartRangeAction) -> Unit,
    onOrderButtonAction: (ClickEvent) -> Unit,
    onOpenLinkAction: (InstrumentDetailsLinkAction) -> Unit,
    onBannerAction: (BannerAction) -> Unit,
) {
    // Loading is matched as a single object and Success by its type; every other Resource case
    // falls to the empty branch.
    when (state) {
        Resource.Loading -> {
            // The plus operator adds the theme's horizontal padding, applied on all four sides, to
            // the outer padding values.
            ShimmerGroup(
                modifier =
                    Modifier.padding(paddingValues + PaddingValues(Theme.dimens.horizontalPadding)),
            )
        }
        is Resource.Success<InstrumentDetailsUiState> -> {
            // The list uses only the outer padding; its rows supply any further spacing
            // themselves.
            LazyColumn(
                modifier = Modifier.padding(paddingValues).testTag("instrument_details_list"),
                state = listState,
            ) {
                addInstrumentItems(
                    state,
                    onInstrumentClicked,
                    onChartRangeChanged,
                    onOrderButtonAction,
                    onOpenLinkAction,
                    onBannerAction,
                )
            }
        }
        // Any other state shows nothing.
        else -> {}
    }
}

private fun LazyListScope.addInstrumentItems(
    state: Resource.Success<InstrumentDetailsUiState>,
    onInstrumentClicked: (String) -> Unit,
    onChartRangeChanged: (InstrumentDetailsChartRangeAction) -> Unit,
    onOrderButtonAction: (ClickEvent) -> Unit,
    onOpenLinkAction: (InstrumentDetailsLinkAction) -> Unit,
    onBannerAction: (BannerAction) -> Unit,
) {
    // The details list is read once and then indexed by position for each row.
    val itemList = state.value.details
    // With no key, each row is identified by its index, so a changed list shows as new content at
    // the same positions rather than as moved rows. A null content type puts every row in one
    // reuse group.
    items(
        itemList.size,
        key = null,
        contentType = { null },
    ) { index ->
        val item = itemList[index]
        // The Box wraps each row so animateItem can apply a spring placement animation whatever
        // the provider draws.
        Box(
            modifier =
                Modifier.animateItem(
                    placementSpec = spring(),
                ),
            content = {
                InstrumentDetailsItemProvider.Provider(
                    item,
                    onInstrumentClicked,
                    onChartRangeChanged,
                    onOrderButtonAction,
                    onOpenLinkAction,
                    onBannerAction,
                )
            },
        )
    }
    // A fixed 64.dp spacer always follows the last detail row, even when details is empty.
    item { Spacer(modifier = Modifier.height(64.dp)) }
}
