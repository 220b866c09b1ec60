/*
 * Forwards a free-text instrument search to the legacy market data service, together with its page
 * limit, nested asset class lists and optional derivative category.
 */
package broker.service

import app.broker.BrokerServices
import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultGroup
import com.solvevia.banking.api.broker.model.shared.AssetClass
import io.reactivex.rxjava3.core.Single

class InstrumentSearchApi(
    private val brokerApi: BrokerServices,
) {
    /**
     * Results come back already grouped from the service, and a null derivativeCategory is passed
     * through as null.
     */
    fun searchInstruments(query: String, pageLimit: Int, assetClasses: List<List<AssetClass>>, derivativeCategory: DerivativeCategory?): Single<List<SearchResultGroup>> {
        return brokerApi.legacyMarketDataService.searchInstruments(query, pageLimit, assetClasses, derivativeCategory)
    }
}
