/*
 * Sums the balances of products flagged for inclusion and formats the result as euros, and counts
 * all products and included ones. Every method ignores list entries that are not Product.
 */
package com.solvevia.banking.accounts.domain

import app.banking.support.formatEuro
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductBase
import compose.Keep2
import java.math.BigDecimal

@Keep2
class TotalBalanceHelper {

    fun calculateTotalBalance(products: List<ProductBase>): String {
        // Example: A (included, nearTime 7, balance 10), B (included, nearTime null, balance 5)
        // and C (excluded) give 7 + 5 = 12.
        val productList = products.mapNotNull { it as? Product }.filter { it.includedInTotalBalance }
        if (productList.isEmpty()) return BigDecimal.ZERO.formatEuro()
        // Near-time balance is preferred; the regular balance is the fallback
        val totalBalance = productList.fold(BigDecimal.valueOf(0)) { acc, p ->
            acc.add(p.nearTimeBalance ?: p.balance)
        }
        return totalBalance.formatEuro()
    }

    fun getTotalCount(products: List<ProductBase>): Int {
        return products.mapNotNull { it as? Product }.size
    }

    fun getIncludedCount(products: List<ProductBase>): Int {
        val productList = products.mapNotNull { it as? Product }
        // Returns 0 early when the list has no Product entries, without running the filter.
        if (productList.isEmpty()) return 0
        return productList.filter { it.includedInTotalBalance }.size
    }
}
