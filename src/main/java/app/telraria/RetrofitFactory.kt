/*
 * Assembles the Retrofit instance for the digital-agent API from the configured base URL, the
 * client supplied by DigitalAgentClient, and the call adapter and Gson setup from HttpServices.
 */
package app.telraria

import app.coreapi.HttpServices
import app.renbetec.DigitalAgentApiConfig
import app.mivarex.DigitalAgentClient
import app.jsonapi.JsonApiConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(
    private val httpClientProvider: DigitalAgentClient,
    private val httpServices: HttpServices,
    private val digitalAgentApiConfig: DigitalAgentApiConfig
) {
    /**
     * Built on first access and reused afterwards. The default lazy is synchronized, so concurrent
     * first reads still build it only once.
     */
    val retrofit: Retrofit by lazy { createRetrofit() }

    private fun createRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(digitalAgentApiConfig.baseUrl)
        .client(httpClientProvider.getClient())
        .addCallAdapterFactory(httpServices.callAdapterFactory)
        .addConverterFactory(JsonApiConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
        .build()
}
