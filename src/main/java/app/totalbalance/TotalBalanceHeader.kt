/*
 * List item for a section heading, built from a product header by taking only its title.
 */
package app.totalbalance

import app.text3.Text
import com.solvevia.banking.base.model.ProductHeader
import compose.Keep

@Keep
data class TotalBalanceHeader(val header: Text) : ProductListItem {
    companion object {
        fun fromProductHeader(product: ProductHeader): TotalBalanceHeader =
            TotalBalanceHeader(product.title)
    }
}
