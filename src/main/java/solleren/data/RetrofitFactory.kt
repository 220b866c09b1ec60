/*
 * Builds the Retrofit instance for the cash-in-shop API on first access, reusing the shared HTTP
 * client, call adapter and Gson setup.
 */
package solleren.data

import app.melsanex.CashInShopApiConfig
import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class RetrofitFactory(
    private val httpServices: HttpServices,
    private val cashInShopApiConfig: CashInShopApiConfig
) {
    /**
     * lazy's default synchronized mode means concurrent first reads build only one instance.
     */
    private val retrofitLazy = lazy { createRetrofit() }

    /**
     * The JSON:API converter is registered before Gson, so Retrofit asks it first for each type.
     */
    private fun createRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(cashInShopApiConfig.baseUrl)
        .client(httpServices.httpClient)
        .addCallAdapterFactory(httpServices.callAdapterFactory)
        .addConverterFactory(JsonApiConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
        .build()

    val retrofit by retrofitLazy
}
