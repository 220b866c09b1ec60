package app.sollero

import app.coreapi.HttpServices
import app.documentexchange.DocumentExchangeApiConfig
import app.jsonapi.JsonApiConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides retrofit instance for document exchange.
 *
 * @param httpServices HTTP services provider
 * @param documentExchangeApiConfig API configuration
 */
class RetrofitProvider(
    private val httpServices: HttpServices,
    private val documentExchangeApiConfig: DocumentExchangeApiConfig
) {

    /**
     * Retrofit instance with custom client.
     */
    val retrofit by lazy {
        // Built on first access and reused after that, so later changes to the config are not
        // picked up.
        Retrofit.Builder().baseUrl(documentExchangeApiConfig.baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            // JsonApiConverterFactory must be before GsonConverterFactory
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
            .build()
    }

}
