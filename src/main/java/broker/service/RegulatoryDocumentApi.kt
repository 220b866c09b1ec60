/*
 * Forwards an ISIN and the optional alternative investment fund flag to the legacy market data
 * service and returns the regulatory documents list unchanged; a null flag is passed on as null.
 */
package broker.service

import app.broker.BrokerServices
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import io.reactivex.rxjava3.core.Single

class RegulatoryDocumentApi(
    private val brokerApi: BrokerServices,
) {
    fun getRegulatoryDocuments(isin: String, alternativeInvestmentFund: Boolean?): Single<List<RegulatoryDocument>> {
        return brokerApi.legacyMarketDataService.getRegulatoryDocuments(isin, alternativeInvestmentFund)
    }
}
