/*
 * Hands product message requests straight to the repository and returns its single list unchanged,
 * with no caching or filtering.
 */
package messages

import app.messages.contentful.ProductMessageRepository
import com.solvevia.banking.base.messages.domain.productcontent.ProductMessage
import io.reactivex.rxjava3.core.Single

class ProductMessageProvider(
    private val productMessageRepository: ProductMessageRepository
) {
    fun getProductMessages(): Single<List<ProductMessage>> {
        return productMessageRepository.getProductMessages()
    }
}
