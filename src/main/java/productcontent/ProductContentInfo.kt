package productcontent

import app.products.ProductEvent
import app.text3.Text
import com.solvevia.banking.base.messages.domain.productcontent.ProductContentType
import compose.Keep

/**
 * Equality is by id alone, so sets and distinct() keep one entry per id even when name, url or
 * action differ.
 */
@Keep
data class ProductContentInfo(
    val id: String,
    val name: Text,
    val description: Text,
    val imageUrl: String?,
    val imageResId: Int?,
    val url: String,
    val ssoTarget: String?,
    val contentType: ProductContentType?,
    val action: ProductEvent? = null
) {
    // Only the id counts: two ProductContentInfo are equal when they describe the same product
    override fun equals(other: Any?): Boolean {
        return other is ProductContentInfo && id == other.id
    }

    // Consistent with equals: based on the id alone
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
