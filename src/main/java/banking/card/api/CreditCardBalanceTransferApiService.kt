/*
 * Declares a Retrofit client for balance transfers on a card. A payout transfer and a deposit
 * transfer can each be created by POST, and a deposit transfer can be read back by its id. All
 * three calls return a Single holding one JSON:API model, sent only when subscribed. Unlike
 * CardApiService, this interface is public, so code outside the module can build it through the
 * companion's create.
 */
package banking.card.api

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.DepositBalanceTransferRequestData
import com.solvevia.banking.api.card.internal.model.DepositBalanceTransferResponse
import com.solvevia.banking.api.card.internal.model.PayoutBalanceTransferRequestData
import com.solvevia.banking.api.card.internal.model.PayoutBalanceTransferResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 *  The retrofit api service for performing network calls on cards resource.
 **/
interface CreditCardBalanceTransferApiService {

    /**
     * The same path is also declared in CreditCardSepaBalanceApiService, where it uses request and
     * response types from the transfer subpackage.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("cards/{cardId}/payout-balance-transfers")
    fun createPayoutBalanceTransfer(@Path("cardId") cardId: String,
                                    @Body payoutBalanceTransferRequestData: JsonApiRequestModel<PayoutBalanceTransferRequestData>)
            : Single<JsonApiModel<PayoutBalanceTransferResponse>>

    /**
     * Addresses one deposit transfer under its card, so both ids are needed; this interface has no
     * matching read for payout transfers.
     */
    @GET("cards/{cardId}/deposit-balance-transfers/{transferId}")
    fun getDepositBalanceTransfer(@Path("cardId") cardId: String,
                                        @Path("transferId") transferId: String)
            : Single<JsonApiModel<DepositBalanceTransferResponse>>

    /**
     * Posts to the same card's deposit collection, and the reply has the same response type that
     * the read above returns.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("cards/{cardId}/deposit-balance-transfers")
    fun createDepositBalanceTransfer(@Path("cardId") cardId: String,
                                    @Body depositBalanceTransferRequestData: JsonApiRequestModel<DepositBalanceTransferRequestData>)
            : Single<JsonApiModel<DepositBalanceTransferResponse>>

    companion object CreditCardBalanceTransferApiServiceFactory {
        fun create(retrofit: Retrofit): CreditCardBalanceTransferApiService
                = retrofit.create(CreditCardBalanceTransferApiService::class.java)
    }
}
