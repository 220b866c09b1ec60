/*
 * Screen state for the total-balance list; empty() has no items and no loading indicator.
 */
package app.totalbalance

import compose.Keep

@Keep
data class TotalBalanceState(val isContentLoading: Boolean, val items: List<ProductListItem>) {
    companion object {
        fun empty() = TotalBalanceState(isContentLoading = false, items = emptyList())
    }
}
