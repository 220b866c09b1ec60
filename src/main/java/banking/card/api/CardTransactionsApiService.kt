/*
 * Declares one Retrofit GET that returns a card's credit card transactions as a list of JSON:API
 * models, plus a companion create that builds the client from a Retrofit instance.
 */
package banking.card.api

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.card.internal.model.Transaction as TransactionResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The retrofit api service for performing network calls on transactions
 */
internal interface CardTransactionsApiService {

    /**
     * The card id goes out as a query parameter here, not as a path segment, and Retrofit leaves a
     * null start or end date out of the URL.
     */
    @GET("creditcard-transactions")
    fun getCreditCardTransactions(@Query("cardId") cardId: String,
                                  @Query("filter[date][GE]") startDate: String?,
                                  @Query("filter[date][LE]") endDate: String?)
            : Single<List<JsonApiModel<TransactionResponse>>>

    companion object CardTransactionsApiServiceFactory {

        fun create(retrofit: Retrofit): CardTransactionsApiService
                = retrofit.create(CardTransactionsApiService::class.java)
    }
}
