/*
 * Declares the chargeback HTTP endpoints for Retrofit. Each call asks for the JSON:API media type
 * and returns a Single that emits one parsed body or an error. Paths are relative, so the Retrofit
 * passed to create supplies the base URL and the converters that build the JsonApi wrappers.
 */
package api.chargeback

import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.chargeback.internal.model.ChargebackRequisitionsDebitCardResponse
import com.solvevia.banking.api.chargeback.internal.model.ChargebackRequisitionsProcessResponse
import com.solvevia.banking.api.chargeback.internal.model.CorrelatedTransactionResponse
import com.solvevia.banking.api.chargeback.internal.model.DebitCardChargebackEligibilityResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ChargebackApiService {

    /**
     * Retrofit URL-encodes path values, so a processId containing a slash stays a single path
     * segment.
     */
    @Headers("Accept: application/vnd.api+json")
    @GET("requisitions/{processId}")
    fun getRequisitionsProcess(
        @Path("processId") processId: String
    ): Single<JsonApiModel<ChargebackRequisitionsProcessResponse>>

    /**
     * Sent as multipart: the chargeback part carries the caller's prebuilt body and its content
     * type, and each element of evidence becomes its own part, so an empty list sends only the
     * chargeback part.
     */
    @Headers("Accept: application/vnd.api+json")
    @Multipart
    @POST("debitcards/{cardId}")
    fun submitDebitCardChargeback(
        @Path("cardId") cardId: String,
        @Part("chargeback") chargebackData: RequestBody,
        @Part evidence: List<MultipartBody.Part>
    ): Single<JsonApiModel<ChargebackRequisitionsDebitCardResponse>>

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null accountId,
     * authorizationDate or limit is omitted rather than sent empty; the reply is one data object
     * wrapping a list of models.
     */
    @Headers("Accept: application/vnd.api+json")
    @GET("transactions/{transactionId}/correlations")
    fun getTransactionCorrelations(
        @Path("transactionId") transactionId: String,
        @Query("cardId") cardId: String,
        @Query("reason") reason: String,
        @Query("accountId") accountId: String?,
        @Query("authorizationDate") authorizationDate: String?,
        @Query("page[limit]") limit: Int?
    ): Single<JsonApiData<List<JsonApiModel<CorrelatedTransactionResponse>>>>

    @Headers("Accept: application/vnd.api+json")
    @GET("transactions/{transactionId}/eligibilities")
    fun getChargebackEligibility(
        @Path("transactionId") transactionId: String,
        @Query("valueDate") valueDate: String
    ): Single<JsonApiModel<DebitCardChargebackEligibilityResponse>>

    companion object {

        // Works only if the given Retrofit already has a base URL and a converter for the JsonApi
        // types.
        fun create(retrofit: Retrofit): ChargebackApiService = retrofit.create(ChargebackApiService::class.java)
    }
}
