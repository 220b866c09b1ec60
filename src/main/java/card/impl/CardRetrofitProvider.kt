package card.impl

import app.card.api.CardApiConfig
import app.card.json.CardResponseDeserializer
import app.coreapi.HttpServices
import app.jsonapi.JsonApiConverterFactory
import com.solvevia.banking.api.card.internal.model.CardResponse
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides instance of retrofit
 */
class CardRetrofitProvider(
    private val httpServices: HttpServices,
    private val cardApiConfig: CardApiConfig
) {

    /**
     * Retrofit instance for credit cards. A different gson instance with a CardResponse deserializer is used here
     */
    val cardRetrofit by lazy { createRetrofit(cardApiConfig.cardApiUrl, gson) }

    /**
     * Retrofit instance for card transfer. A different gson instance with a CardResponse deserializer is used here
     */
    val transferRetrofit by lazy { createRetrofit(cardApiConfig.cardTransactionsApiUrl, gson) }

    /**
     * Retrofit instance for 3d enrollments.
     */
    val enrollmentRetrofit by lazy {
        // Built from a fresh Gson without the CardResponse deserializer.
        createRetrofit(cardApiConfig.secure3dUrl, httpServices.gson.create())
    }

    /**
     * Retrofit instance for credit card balance transfers.
     */
    val balanceTransferRetrofit by lazy {
        // Also uses a plain Gson from the builder, with no CardResponse deserializer.
        createRetrofit(cardApiConfig.creditCardBalanceTransferUrl, httpServices.gson.create())
    }

    /**
     * Gson instance with a custom deserializer for CardResponse
     */
    private val gson = httpServices.gson
        .registerTypeAdapter(CardResponse::class.java, CardResponseDeserializer())
        .create()

    /**
     * Only the lazy initializers call this, after construction. By then gson, which is declared
     * below cardRetrofit and transferRetrofit, is already set.
     */
    private fun createRetrofit(baseUrl: String, gson: Gson): Retrofit {
        // Retrofit tries converter factories in the order they were added. JsonApiConverterFactory
        // gets first pick, and Gson, which accepts any type, must stay last.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpServices.httpClient)
            .addCallAdapterFactory(httpServices.callAdapterFactory)
            .addConverterFactory(JsonApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
