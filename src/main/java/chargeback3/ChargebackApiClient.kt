/*
 * Builds one Retrofit instance on the first read of retrofit and returns that same instance
 * afterwards. It uses the configured base URL and reuses the shared HTTP client, call adapter and
 * Gson setup.
 */
package chargeback3

import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import chargeback2.ChargebackApiConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ChargebackApiClient(
    private val httpServices: HttpServices,
    private val chargebackApiConfig: ChargebackApiConfig
) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only once.
     * Retrofit tries converter factories in the order they are added, so the JSON:API factory gets
     * the first chance before Gson.
     */
    private val retrofitLazy = lazy {
        Retrofit.Builder()
            .baseUrl(chargebackApiConfig.baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            .build()
    }

    val retrofit: Retrofit
        get() {
            return retrofitLazy.value
        }
}
