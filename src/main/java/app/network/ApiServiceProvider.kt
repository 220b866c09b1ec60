/*
 * Holds one Retrofit instance for the self-service API. It is built on first access to retrofit
 * from the configured base URL and the shared HTTP client, call adapter factory and Gson.
 */
package app.network

import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import app.selfservice.SelfServiceApiConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceProvider(
    private val httpServices: HttpServices,
    private val selfServiceApiConfig: SelfServiceApiConfig
) {
    /**
     * Retrofit asks converter factories in the order they were added. JsonApiConverterFactory must
     * come before the Gson factory so it claims JSON:API types first, and its delegate lookups
     * then fall through to Gson.
     */
    private val retrofitDelegate: Lazy<Retrofit> = lazy {
        Retrofit.Builder()
            .baseUrl(selfServiceApiConfig.baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            .build()
    }

    val retrofit: Retrofit
        get() = retrofitDelegate.value
}
