/*
 * Implements LegacyMarketDataService by turning domain arguments into query strings, calling
 * LegacyMarketDataApi, and unwrapping each ResponseEnvelope through private RxJava Function
 * objects. The list endpoints go Single to Observable, flatten the envelope data, map each element
 * to a domain model and collect them again with toList, so a missing data field yields an empty
 * list. Historic prices are mapped in a single step and fail when the envelope lacks data or
 * metadata.
 */
package marketdata

import app.broker.LegacyMarketDataService
import com.undabot.izzy.models.JsonDocument as ResponseEnvelope
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.HistoricPriceDataResponse
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.RegulatoryDocumentsResponse
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.SearchResultGroupResponse
import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceData
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultGroup
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.SearchAssetClass
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * [LegacyMarketDataService] backed by the [LegacyMarketDataApi] endpoints.
 */
internal class MarketDataRepository(
    legacyMarketDataApiService: LegacyMarketDataApi
) : LegacyMarketDataService {

    private val service = legacyMarketDataApiService

    /**
     * pageLimit becomes its decimal string. Each inner asset class list is mapped through
     * createForSearchRequest with the shared derivativeCategory. The nested list's toString then
     * has every space removed, so values x, y and z in [[x, y], [z]] are sent as "[[x,y],[z]]";
     * spaces inside a value are stripped as well. A null list sends no parameter, and an empty one
     * sends "[]".
     */
    override fun searchInstruments(
        searchText: String,
        pageLimit: Int?,
        assetClasses: List<List<AssetClass>>?,
        derivativeCategory: DerivativeCategory?
    ): Single<List<SearchResultGroup>> =
        service.searchInstruments(
            searchText,
            pageLimit?.let { "$it" },
            assetClasses?.map { group -> group.map { SearchAssetClass.createForSearchRequest(it, derivativeCategory).value } }?.toString()?.replace(" ", "")
        ).toObservable()
            .flatMapIterable(SearchResultGroupsExtractor)
            .map(SearchResultGroupMapper)
            .toList()

    /**
     * The range is sent as its value string. Any exception thrown by HistoricPriceMapper reaches
     * subscribers as the Single's error.
     */
    override fun getHistoricPriceData(
        isin: String,
        timeRange: HistoricPriceDataTimeRange
    ): Single<HistoricPriceData> =
        service.getHistoricPriceData(isin, timeRange.value).map(HistoricPriceMapper)

    /**
     * This follows the same flatten, map and collect path as searchInstruments, so result order
     * follows the response's data order.
     */
    override fun getRegulatoryDocuments(
        isin: String,
        alternativeInvestmentFund: Boolean?
    ): Single<List<RegulatoryDocument>> =
        service.getRegulatoryDocuments(isin, alternativeInvestmentFund)
            .toObservable()
            .flatMapIterable(RegulatoryDocumentsExtractor)
            .map(RegulatoryDocumentMapper)
            .toList()

    /**
     * A null data field becomes an empty list, so the search completes with no groups instead of
     * failing.
     */
    private object SearchResultGroupsExtractor :
        Function<ResponseEnvelope<List<SearchResultGroupResponse>>, Iterable<SearchResultGroupResponse>> {
        override fun apply(t: ResponseEnvelope<List<SearchResultGroupResponse>>): Iterable<SearchResultGroupResponse> {
            return t.data ?: emptyList()
        }
    }

    /**
     * An exception thrown while converting any one group fails the whole search Single.
     */
    private object SearchResultGroupMapper :
        Function<SearchResultGroupResponse, SearchResultGroup> {
        override fun apply(t: SearchResultGroupResponse): SearchResultGroup {
            return t.toSearchResultGroup()
        }
    }

    private object HistoricPriceMapper :
        Function<ResponseEnvelope<HistoricPriceDataResponse>, HistoricPriceData> {
        override fun apply(t: ResponseEnvelope<HistoricPriceDataResponse>): HistoricPriceData {
            // Metadata is required because toHistoricPriceData takes it. When metadata or data is
            // missing, the same IllegalStateException is thrown, so both failures look alike to
            // callers.
            val metadata = t.metadata ?: throw IllegalStateException("Invalid response")

            return t.data?.toHistoricPriceData(metadata) ?: throw IllegalStateException("Invalid response")
        }
    }

    /**
     * As with search, a null data field gives an empty document list instead of an error.
     */
    private object RegulatoryDocumentsExtractor :
        Function<ResponseEnvelope<List<RegulatoryDocumentsResponse>>, Iterable<RegulatoryDocumentsResponse>> {
        override fun apply(t: ResponseEnvelope<List<RegulatoryDocumentsResponse>>): Iterable<RegulatoryDocumentsResponse> {
            return t.data ?: emptyList()
        }
    }

    /**
     * An exception while converting any single document fails the whole list.
     */
    private object RegulatoryDocumentMapper :
        Function<RegulatoryDocumentsResponse, RegulatoryDocument> {
        override fun apply(t: RegulatoryDocumentsResponse): RegulatoryDocument {
            return t.toRegulatoryDocument()
        }
    }
}
