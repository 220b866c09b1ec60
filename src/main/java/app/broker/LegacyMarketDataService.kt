/*
 * Declares market data lookups for regulatory documents, instrument search and historic prices,
 * each emitted once through an RxJava Single.
 */
package app.broker

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceData
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultGroup
import com.solvevia.banking.api.broker.model.shared.AssetClass

interface LegacyMarketDataService {
    /**
     * alternativeInvestmentFund is a nullable Boolean, so it has three states: true, false or
     * unset.
     */
    fun getRegulatoryDocuments(
        isin: String,
        alternativeInvestmentFund: Boolean?
    ): I_2<List<RegulatoryDocument>>

    /**
     * Every filter after searchText may be null. assetClasses is a list of lists, so asset classes
     * are passed in groups rather than as one flat list.
     */
    fun searchInstruments(
        searchText: String,
        pageLimit: Int?,
        assetClasses: List<List<AssetClass>>?,
        derivativeCategory: DerivativeCategory?
    ): I_2<List<SearchResultGroup>>

    fun getHistoricPriceData(
        isin: String,
        timeRange: HistoricPriceDataTimeRange
    ): I_2<HistoricPriceData>
}
