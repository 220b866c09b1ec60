/*
 * Declares a public Retrofit client with two POST calls on a card: one creates a payout balance
 * transfer and the other a SEPA balance transfer. Each call sends a JSON:API request body and
 * returns a Single of one JSON:API model, sent only when subscribed. The companion's create builds
 * the client from a Retrofit instance.
 */
package banking.card.api

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.transfer.PayoutBalanceTransferRequestData
import com.solvevia.banking.api.card.internal.model.transfer.PayoutBalanceTransferResponse
import com.solvevia.banking.api.card.internal.model.transfer.SepaBalanceTransferRequestData
import com.solvevia.banking.api.card.internal.model.transfer.SepaBalanceTransferResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST

/**
 *  The retrofit api service for performing network calls on cards resource.
 **/
interface CreditCardSepaBalanceApiService {

    /**
     * Its models come from the transfer subpackage, so they are different types from the
     * same-named ones that CreditCardBalanceTransferApiService sends to this path.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("cards/{cardId}/payout-balance-transfers")
    fun createPayoutBalanceTransfer(@Path("cardId") cardId: String,
                                    @Body payoutBalanceTransferRequestData: JsonApiRequestModel<PayoutBalanceTransferRequestData>)
            : Single<JsonApiModel<PayoutBalanceTransferResponse>>

    @Headers("Content-Type: application/vnd.api+json")
    @POST("cards/{cardId}/sepa-balance-transfers")
    fun createSepaBalanceTransfer(@Path("cardId") cardId: String,
                                  @Body sepaBalanceTransferRequestData: JsonApiRequestModel<SepaBalanceTransferRequestData>)
            : Single<JsonApiModel<SepaBalanceTransferResponse>>

    companion object CreditCardSepaTransferApiServiceFactory {
        fun create(retrofit: Retrofit): CreditCardSepaBalanceApiService
                = retrofit.create(CreditCardSepaBalanceApiService::class.java)
    }
}
