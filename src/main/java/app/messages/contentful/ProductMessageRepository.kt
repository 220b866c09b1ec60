/*
 * Fetches every entry of the shoppable content type when the Single is subscribed and lets the
 * parser turn the whole array into a list of ProductMessage. The query sets no include depth or
 * ordering, so the client's defaults apply.
 */
package app.messages.contentful

import com.contentful.java.cda.CDAArray
import com.solvevia.banking.base.messages.domain.ContentfulParser
import com.solvevia.banking.base.messages.domain.productcontent.ProductMessage
import io.reactivex.rxjava3.core.Single

class ProductMessageRepository(
    private val client: ContentfulQueryFactory,
    private val parser: ContentfulParser
) {
    fun getProductMessages(): Single<List<ProductMessage>> {
        return Single.fromCallable { queryShoppables() }
            .map {
                parser.toProductMessage(it)
            }
    }

    private fun queryShoppables(): CDAArray {
        return client.createQuery("dkbShoppable")
            .all()
    }
}
