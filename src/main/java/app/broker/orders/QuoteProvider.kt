/*
 * Forwards quote requests for an ISIN to the quote API, passing the nullable market id on
 * unchanged.
 */
package app.broker.orders

import broker.service.QuoteApi
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Single

class QuoteProvider(private val quoteRepository: QuoteApi) {
    fun getQuotes(isin: String, marketId: Id?): Single<List<Quote>> = quoteRepository.getQuotes(isin, marketId)
}
