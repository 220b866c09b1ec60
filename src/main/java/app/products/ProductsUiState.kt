/*
 * Immutable screen state whose defaults mean loading with no items, which empty() returns.
 */
package app.products

import productcontent.ProductContentItem

data class ProductsUiState(
    val isLoadingContent: Boolean = true,
    val items: List<ProductContentItem> = emptyList(),
) {
    companion object {
        fun empty(): ProductsUiState = ProductsUiState()
    }
}
