/*
 * Pairs a formatted total balance with a resource text about how many accounts it covers.
 */
package app.accounts.overview2

import app.text3.Text
import resources.ResourceIds

data class TotalBalanceItem(
    val totalBalance: String,
    val info: Text,
) {
    companion object {
        /**
         * Included count goes first, then total count, so create(balance, 5, 3) fills the text
         * with 3 then 5.
         */
        fun create(totalBalance: String, totalCount: Int, includedCount: Int): TotalBalanceItem {
            return TotalBalanceItem(
                totalBalance = totalBalance,
                info = Text.Res(ResourceIds.totalBalanceInfo, includedCount, totalCount)
            )
        }

    }
}
