/*
 * Declares the Retrofit endpoints for a brokerage account's order book and automatic investment
 * plans. Each returns a Single emitting a JSON document whose data holds the response list, which
 * LegacyOrderBookRepository unwraps and maps.
 */
package app.broker.orderbook

import com.undabot.izzy.models.JsonDocument as ListResponse
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.AutomaticInvestmentPlanResponse
import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.OrderBookEntryResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

interface LegacyOrderBookApi {

    /**
     * The account id fills the path segment, so it must be the raw identifier value.
     */
    @GET("brokerage-accounts/{brokerage-account-id}/orderbook")
    fun getOrderBook(@Path("brokerage-account-id") accountId: String): I_2<ListResponse<List<OrderBookEntryResponse>>>

    @GET("brokerage-accounts/{brokerage-account-id}/automatic-investment-plans")
    fun getAutomaticInvestmentPlans(@Path("brokerage-account-id") accountId: String): I_2<ListResponse<List<AutomaticInvestmentPlanResponse>>>

    companion object {

        // Relative paths resolve against this Retrofit instance's base URL.
        fun create(retrofit: Retrofit): LegacyOrderBookApi =
            retrofit.create(LegacyOrderBookApi::class.java)

    }
}
