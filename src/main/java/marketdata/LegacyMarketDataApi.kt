/*
 * Declares three Retrofit GET endpoints for instrument search, historic prices and regulatory
 * documents, each returning a Single of a ResponseEnvelope. The companion create builds the
 * implementation from an already configured Retrofit, which MarketDataRepository then wraps.
 */
package marketdata

import com.undabot.izzy.models.JsonDocument as ResponseEnvelope
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.HistoricPriceDataResponse
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.RegulatoryDocumentsResponse
import com.solvevia.banking.api.broker.internal.legacymarketdata.model.response.SearchResultGroupResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

internal interface LegacyMarketDataApi {

    /**
     * A null pageLimit or assetClasses leaves that query parameter out of the request entirely,
     * since Retrofit skips null query values.
     */
    @GET("instruments/search")
    fun searchInstruments(
        @Query("searchText") searchText: String,
        @Query("page[limit]") pageLimit: String?,
        @Query("assetClasses") assetClasses: String?
    ): Single<ResponseEnvelope<List<SearchResultGroupResponse>>>

    @GET("prices/historic-data")
    fun getHistoricPriceData(
        @Query("isin") isin: String,
        @Query("timeRange") timeRange: String
    ): Single<ResponseEnvelope<HistoricPriceDataResponse>>

    /**
     * A null alternativeInvestmentFund omits the parameter; otherwise true or false is sent as
     * text.
     */
    @GET("instruments/regulatory-documents")
    fun getRegulatoryDocuments(
        @Query("isin") isin: String,
        @Query("alternativeInvestmentFund") alternativeInvestmentFund: Boolean?
    ): Single<ResponseEnvelope<List<RegulatoryDocumentsResponse>>>

    companion object ApiFactory {
        // Relative paths resolve against the base URL of the given Retrofit, which also needs a
        // converter that can build ResponseEnvelope.
        fun create(retrofit: Retrofit): LegacyMarketDataApi {
            return retrofit.create(LegacyMarketDataApi::class.java)
        }
    }
}
