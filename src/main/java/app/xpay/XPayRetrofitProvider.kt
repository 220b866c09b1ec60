/*
 * Lazily builds one Retrofit instance for the XPay base URL, reusing the shared HTTP client, call
 * adapter and Gson.
 */
package app.xpay

import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import xpay.XPayApiConfig

class XPayRetrofitProvider(
    private val httpServices: HttpServices,
    private val xPayApiConfig: XPayApiConfig
) {
    val retrofit: Retrofit by lazy {
        // Retrofit tries converter factories in the order they were added, so the JSON:API
        // converter is consulted before Gson.
        Retrofit.Builder()
            .baseUrl(xPayApiConfig.baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            .build()
    }
}
