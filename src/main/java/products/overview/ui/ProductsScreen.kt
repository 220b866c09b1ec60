/*
 * Renders the product overview: a scaffold with the shared top bar around a scrolling column that
 * shows a shimmer placeholder while content loads, then one provided block per item, with every
 * user action passed to the caller's handler.
 */
package products.overview.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.products.ProductEvent
import app.products.ProductsUiState
import component.ProductContentItemProvider
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
fun ProductsScreen(
        uiState: ProductsUiState,
        onActionHandler: (ProductEvent) -> Unit
) {
    // The column takes only the scaffold's top inset, so content starts below the top bar.
    StellaScaffold(topBar = ProductsScreenSingletons.scrollContent) { innerPadding, stellaScrollState ->
        StellaColumn(
                padding = PaddingValues(top = innerPadding.calculateTopPadding()),
                scrollState = stellaScrollState
        ) {
            if (uiState.isLoadingContent) {
                ShimmerGroup()
            } else {
                // Each item's list position becomes its group id, so reordering the items changes
                // their ids.
                uiState.items.forEachIndexed { index, item ->
                    with(ProductContentItemProvider) {
                        Provide(
                                groupId = index,
                                item = item,
                                onActionHandler = onActionHandler
                        )
                    }
                }
            }
        }
    }
}
