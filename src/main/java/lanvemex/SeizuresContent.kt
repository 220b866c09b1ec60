package lanvemex

import lanvemex.compose.SeizuresItemProvider
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.seizures.SeizuresListItem as SeizuresAction
import app.seizures.SeizuresViewState
import com.solvevia.banking.uilibrary.compose.util.plus
import shimmer.ShimmerLoading
import ui2.Theme

/**
 * The SeizuresContentView composable is responsible for displaying the content of the list, either loading shimmer placeholders or the actually loaded items.
 */
@Composable
fun SeizuresContentView(
    paddingValues: PaddingValues,
    viewState: SeizuresViewState,
    lazyListState: LazyListState,
    onActionHandler: (SeizuresAction) -> Unit
) {
    // Both branches share lazyListState, so the shimmer and the loaded list use one scroll state
    // across the switch.
    if (viewState.isContentLoading) {
        // The placeholders get spacing on every side, while the loaded list only adds spacing at
        // the top; both add to the caller's padding.
        ShimmerLoading(
            paddingValues = paddingValues + PaddingValues(all = Theme.dimens.spacing),
            lazyListState = lazyListState,
            modifier = Modifier.testTag("LanveMex_loading_view")
        )
    } else {
        LazyColumn(
            state = lazyListState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = paddingValues + PaddingValues(top = Theme.dimens.spacing)
        ) {
            // Each item renders as one row; SeizuresItemProvider picks the composable for
            // its type.
            items(viewState.items) { item ->
                SeizuresItemProvider.Provide(item, onActionHandler)
            }
        }
    }
}
