package app.telraria

import app.coreapi.HttpServices
import app.renbetec.RenbeTecApiConfig
import app.mivarex.RenbeTecClient
import app.jsonapi.JsonApiConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(
    private val httpClientProvider: RenbeTecClient,
    private val httpServices: HttpServices,
    private val renbeTecApiConfig: RenbeTecApiConfig
) {
    /**
     * Built once, on first access, and then reused.
     */
    val retrofit: Retrofit by lazy { createRetrofit() }

    private fun createRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(renbeTecApiConfig.baseUrl)
        .client(httpClientProvider.getClient())
        .addCallAdapterFactory(httpServices.callAdapterFactory)
        .addConverterFactory(JsonApiConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(httpServices.gson.create()))
        .build()
}
