/*
 * Renders the in-app verification screen from a Resource view state: a shimmer placeholder while
 * loading, and on success a scrollable list with a bottom button section below it. Each item is
 * drawn by passing its item model and the shared action handler to
 * GooglePayInAppVerifyViewProvider.Provide. The same lazyListState drives the list and is also
 * handed to BottomButtonSection.
 */
package googlepay.inappverification.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.base.Resource
import app.enrollment.GooglePayInAppVerifyViewState
import app.enrollment.ViewEvent
import app.screen2.BottomButtonSection
import app.theme.Theme
import app.ui.util.plus
import shimmer2.ShimmerGroup

@Composable
fun GooglePayInAppVerifyScreen(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    lazyListState: LazyListState,
    viewState: Resource<GooglePayInAppVerifyViewState>,
    onActionHandler: (actionEvent: ViewEvent) -> Unit
) {

    // The caller's modifier is applied to the children, not to this Column. Any Resource other
    // than Loading or Success renders nothing inside it.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (viewState) {
            is Resource.Loading -> ShimmerGroup(
                modifier = modifier.padding(contentPadding + PaddingValues(Theme.dimens.screenPadding))
            )
            is Resource.Success -> {
                // weight(1f) gives the list the height left over after the button section, so the
                // buttons stay at the bottom of the Column.
                LazyColumn(
                    modifier = modifier
                        .padding(contentPadding + PaddingValues(Theme.dimens.screenPadding))
                        .weight(1f),
                    state = lazyListState,
                ) {
                    lazyColumnContent(viewState, onActionHandler)
                }
                BottomButtonSection(lazyListState) {
                    GooglePayInAppVerifyViewProvider.Provide(viewState.value.buttonItemModel, onActionHandler)
                }
            }
            else -> {}
        }
    }
}

/**
 * Emits the header as the first item, then one item per card model. Cards are looked up by index,
 * so the list order matches cardsItemModels.
 */
private fun LazyListScope.lazyColumnContent(
    viewState: Resource.Success<GooglePayInAppVerifyViewState>,
    onActionHandler: (actionEvent: ViewEvent) -> Unit
) {
    item {
        GooglePayInAppVerifyViewProvider.Provide(viewState.value.headerItemModel, onActionHandler)
    }

    items(viewState.value.cardsItemModels.size) {
        GooglePayInAppVerifyViewProvider.Provide(viewState.value.cardsItemModels[it], onActionHandler)
    }
}
