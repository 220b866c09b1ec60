/*
 * Fetches quotes for an ISIN from the legacy broker service, optionally restricted to one market.
 */
package broker.service

import app.broker.BrokerServices
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single

class QuoteApi(
    private val brokerApi: BrokerServices,
) {
    fun getQuotes(isin: String, marketId: Identifier?): Single<List<Quote>> {
        // A null marketId is sent as null; otherwise only its value is passed on.
        return brokerApi.legacyBrokerService.getQuotes(isin, marketId?.value)
    }
}
