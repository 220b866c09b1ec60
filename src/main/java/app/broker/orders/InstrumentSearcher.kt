/*
 * Passes an instrument search straight to the search API and returns its `Single` of result groups
 * unchanged.
 */
package app.broker.orders

import broker.service.InstrumentSearchApi
import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultGroup
import com.solvevia.banking.api.broker.model.shared.AssetClass
import io.reactivex.rxjava3.core.Single

class InstrumentSearcher(
    private val searchInstrumentRepository: InstrumentSearchApi
) {
    /**
     * Every argument is forwarded as is, including the nested asset-class lists and a null
     * `derivativeCategory`, so paging and filtering depend entirely on the API.
     */
    fun searchInstruments(
        query: String,
        pageLimit: Int,
        assetClasses: List<List<AssetClass>>,
        derivativeCategory: DerivativeCategory?
    ): Single<List<SearchResultGroup>> =
        searchInstrumentRepository.searchInstruments(
            query = query,
            pageLimit = pageLimit,
            assetClasses = assetClasses,
            derivativeCategory = derivativeCategory
        )
}
