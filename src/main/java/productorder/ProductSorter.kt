/*
 * Orders products by the configured product groups, or by a fixed list of account types when no
 * groups are configured. Products that match neither always follow, keeping their original order.
 * When requireOrdering is false, the list is returned unchanged.
 */
package productorder

import app.banking.support.indexByProductId
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ProductGroup
import com.solvevia.banking.base.model.Product
import compose.Keep2

@Keep2
internal class ProductSorter {

    private class ProductGroupComparator : Comparator<ProductGroup> {
        override fun compare(a: ProductGroup, b: ProductGroup) = compareValues(a.index, b.index)
    }

    private fun List<Product>.sortByDefaultAccountTypes(): List<Product> {
        val orderedAccountTypes = listOf(
            AccountType.PG_GIRO_1,
            AccountType.PG_STAND_3,
            AccountType.PG_STAND_2,
            AccountType.GG_STAND_1
        )
        // associateBy keeps the last product for each key. The subtraction then drops every
        // product equal to one already placed in front.
        val productsByType = associateBy { it.productId }
        // Known account types first in fixed order, all remaining products keep their order behind them
        return orderedAccountTypes.mapNotNull { productsByType[it] }
            .let { it + (this - it.toSet()) }
    }

    fun sortProducts(
        requireOrdering: Boolean,
        list: List<Product>,
        config: Configuration
    ): List<Product> {
        return if (!requireOrdering) list else when {
            config.productGroups.isNotEmpty() -> {
                // Groups are sorted by index, and each group's ids are read in ascending key order
                // of its map and then flattened. For example, groups with indices 2 and 1 yield
                // group 1's ids first.
                val productIds =
                    config.productGroups.sortedWith(ProductGroupComparator())
                        .map { it.indexByProductId().toSortedMap().values }.flatten()
                val productsById = list.associateBy { it.id.value }
                // Configured ids with no matching product are skipped, and unconfigured products
                // are appended behind in list order.
                productIds.mapNotNull { productsById[it] }
                    .let { it + (list - it.toSet()) }
            }
            else -> list.sortByDefaultAccountTypes()
        }
    }
}
