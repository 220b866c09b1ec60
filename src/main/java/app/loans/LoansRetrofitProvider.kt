/*
 * Builds the Retrofit client for the loans API from the shared HTTP client, call adapter and Gson
 * setup, pointed at the configured base URL.
 */
package app.loans

import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LoansRetrofitProvider(
    private val httpServices: HttpServices,
    private val loansApiConfig: LoansApiConfig
) {

    /**
     * This is built once, on first access, so the config's baseUrl is read at that moment and not
     * at construction.
     */
    val retrofit: Retrofit by lazy { createRetrofit() }

    private fun createRetrofit() = Retrofit.Builder()
        .baseUrl(loansApiConfig.baseUrl)
        .client(httpServices.httpClient)
        .addCallAdapterFactory(httpServices.callAdapterFactory)
        .addConverterFactory(JsonApiConverterFactory())
        .addConverterFactory(httpServices.jsonApiGsonConverter)
        .build()

    /**
     * Each access calls create() on the services' gson to build a new converter factory.
     */
    private val HttpServices.jsonApiGsonConverter: GsonConverterFactory
        get() = GsonConverterFactory.create(gson.create())
}
