/*
 * Passes an ISIN and a time range straight to the legacy market data service and returns its
 * historic price Single unchanged, with no caching or transformation.
 */
package broker.service

import app.broker.BrokerServices
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceData
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange
import io.reactivex.rxjava3.core.Single

class HistoricPriceApi(
    private val brokerApi: BrokerServices,
) {

    fun getHistoricPriceData(isin: String, timeRange: HistoricPriceDataTimeRange): Single<HistoricPriceData> {
        return brokerApi.legacyMarketDataService.getHistoricPriceData(isin, timeRange)
    }
}
