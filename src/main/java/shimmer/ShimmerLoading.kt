/*
 * Shows a loading state as a lazy column of shimmer placeholder rows spaced by the theme spacing,
 * passing the caller's padding and list state straight through to the column.
 */
package shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui2.Theme

@Composable
fun ShimmerLoading(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier
) {
    val arrangement = Arrangement.spacedBy(Theme.dimens.spacing)
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = paddingValues,
        verticalArrangement = arrangement
    ) {
        lazyColumnContent()
    }
}

private fun LazyListScope.lazyColumnContent() {
    item {
        ShimmerLoadingItem()
    }

    // The leading item plus these four gives five placeholder rows.
    repeat(4) {
        item {
            ShimmerLoadingItem()
        }
    }
}
