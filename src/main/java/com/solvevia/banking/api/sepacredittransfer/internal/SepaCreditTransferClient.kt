/*
 * Builds the Retrofit instance used for SEPA credit transfer calls from shared HTTP services and
 * the configured base URL. Gson, with the response deserializer registered, is built when the
 * client is constructed. Retrofit is built lazily on first access to retrofit.
 */
package com.solvevia.banking.api.sepacredittransfer.internal

import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import app.sepa.SepaCreditTransferApiConfig
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.sepacredittransfer.internal.deserialization.SepaCreditTransferDeserializer
import com.solvevia.banking.api.sepacredittransfer.internal.model.SepaCreditTransferResponse
import com.google.gson.reflect.TypeToken
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class SepaCreditTransferClient(
    private val httpServices: HttpServices,
    private val sepaCreditTransferApiConfig: SepaCreditTransferApiConfig
) {

    /**
     * Captures the full generic type, so the deserializer applies only to
     * JsonApiModel<SepaCreditTransferResponse>.
     */
    class SepaCreditTransferResponseType : TypeToken<JsonApiModel<SepaCreditTransferResponse>>()

    private val gson = httpServices.gson
        .registerTypeAdapter(SepaCreditTransferResponseType().type, SepaCreditTransferDeserializer())
        .create()

    private val retrofitLazy = lazy { createRetrofit(this) }
    val retrofit: Retrofit by retrofitLazy

    /**
     * Retrofit asks converter factories in the order they were added, so JsonApiConverterFactory
     * is tried before Gson.
     */
    private fun createRetrofit(client: SepaCreditTransferClient) = Retrofit.Builder()
        .baseUrl(client.sepaCreditTransferApiConfig.baseUrl)
        .client(client.httpServices.httpClient)
        .addCallAdapterFactory(client.httpServices.callAdapterFactory)
        .addConverterFactory(JsonApiConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(client.gson))
        .build()
}
