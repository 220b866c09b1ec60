/*
 * Models the kinds of rows a product content list can show, so a single list can mix headers,
 * product groups, a button and a cashback entry and branch on each row's type.
 */
package productcontent

import androidx.annotation.StringRes
import app.text3.Text
import compose.Keep

interface ProductContentItem {

    @Keep
    data class ProductContentGroupItem(
        val products: List<ProductContentInfo>,
    ) : ProductContentItem

    @Keep
    data class ProductContentGroupHeader(
        @StringRes
        val titleStringId: Int,
    ) : ProductContentItem

    /**
     * url holds a string resource id, not the text of a URL.
     */
    @Keep
    data class ProductButtonItem(
        @StringRes
        val url: Int,
    ) : ProductContentItem

    @Keep
    data class ProductContentCashbackItem(
        val isUserEnrolled: Boolean,
        val userCancelled: Boolean,
        val amount: Text?,
        val newOffersAvailable: Boolean,
    ) : ProductContentItem
}
