/*
 * Creates the Retrofit instance used for the configuration API. It combines the shared HTTP client
 * and call adapter with a Gson set up for error responses, ThreeTen date-times and
 * SerializeNotNull fields. The Gson builder and Retrofit are both built lazily, on the first
 * access of retrofit.
 */
package app.configuration.network

import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import app.jsonapi.ThreeTenDateTimeAdapter
import app.network.errors.ErrorResponseDeserializer
import com.solvevia.banking.api.base.internal.model.ErrorResponse
import com.google.gson.GsonBuilder
import configurationapi.ConfigurationApiConfig
import org.threeten.bp.ZonedDateTime as n
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class RetrofitFactory(
    private val httpServices: HttpServices,
    private val accountApiConfig: ConfigurationApiConfig
) {
    /**
     * Lazy, so the builder is created once and only when Retrofit is first built.
     */
    private val gsonBuilder by lazy { createGsonBuilder() }

    val retrofit: Retrofit by lazy { createRetrofit() }

    private fun createGsonBuilder(): GsonBuilder {
        return GsonBuilder()
            .registerTypeAdapter(ErrorResponse::class.java, ErrorResponseDeserializer())
            .registerTypeAdapter(n::class.java, ThreeTenDateTimeAdapter())
            .serializeNulls()
            .registerTypeAdapterFactory(SerializeNotNullTypeAdapterFactory)
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(accountApiConfig.baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .build()
    }
}
