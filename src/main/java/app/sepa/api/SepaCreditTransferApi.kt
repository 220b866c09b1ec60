/*
 * Declares the Retrofit HTTP interface for single, scheduled and recurring SEPA credit transfers,
 * and Retrofit builds its implementation from these annotations in create. Each call returns an
 * RxJava Single (imported as I_2) that emits one parsed JSON:API model, or a Completable (imported
 * as b_2) for deletions, and the request is sent on subscription. Request bodies are wrapped in
 * JsonApiRequestModel and sent as application/vnd.api+json. Every method takes an optional
 * Accept-Language header, which Retrofit omits when the value is null, as it is by default.
 */
package app.sepa.api

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateRecurringSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateScheduledSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.CreateSingleSepaCreditTransferRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.PatchVerificationOfPayeeRequest
import com.solvevia.banking.api.sepacredittransfer.internal.model.PatchVerificationOfPayeeResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.RecurringSepaCreditTransferPostResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.RecurringSepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.ScheduledSepaCreditTransferPostResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.ScheduledSepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SepaCreditTransferResponse
import com.solvevia.banking.api.sepacredittransfer.internal.model.SingleSepaCreditTransferPostResponse
import retrofit2.Retrofit

interface SepaCreditTransferApi {

    /**
     * Lists the recurring transfers of one account. accountId is a required query parameter, and
     * the body is parsed as a JSON:API list.
     */
    @retrofit2.http.GET("recurring-sepa-credit-transfers")
    fun getRecurringSepaCreditTransfers(
        @retrofit2.http.Query("accountId") accountId: String,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): I_2<List<JsonApiModel<RecurringSepaCreditTransferResponse>>>

    /**
     * Has the same query and list shape as the recurring listing, but uses the scheduled-transfers
     * path.
     */
    @retrofit2.http.GET("scheduled-sepa-credit-transfers")
    fun getScheduledSepaCreditTransfers(
        @retrofit2.http.Query("accountId") accountId: String,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): I_2<List<JsonApiModel<ScheduledSepaCreditTransferResponse>>>

    /**
     * Sends the payee verification acceptance for an existing transfer. The id fills
     * {creditTransferId} in the path, and the response is a single JSON:API object.
     */
    @retrofit2.http.PATCH("sepa-credit-transfers/{creditTransferId}/vop-acceptance")
    @retrofit2.http.Headers("Content-Type: application/vnd.api+json")
    fun patchVerificationOfPayee(
        @retrofit2.http.Path("creditTransferId") id: String,
        @retrofit2.http.Body data: JsonApiRequestModel<PatchVerificationOfPayeeRequest>,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): I_2<JsonApiModel<PatchVerificationOfPayeeResponse>>

    /**
     * Deletes a scheduled transfer by its path id, and accountId is also required as a query
     * parameter. The Completable only signals success or error and carries no body.
     */
    @retrofit2.http.DELETE("scheduled-sepa-credit-transfers/{creditTransferId}")
    @retrofit2.http.Headers("Content-Type: application/vnd.api+json")
    fun deleteScheduledSepaCreditTransfer(
        @retrofit2.http.Path("creditTransferId") id: String,
        @retrofit2.http.Query("accountId") accountId: String,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): b_2

    /**
     * Creates a one-off transfer from the wrapped request. The result uses the POST response
     * model, which is a different type from the one getSepaCreditTransfer reads.
     */
    @retrofit2.http.POST("sepa-credit-transfers")
    @retrofit2.http.Headers("Content-Type: application/vnd.api+json")
    fun createSingleSepaCreditTransfer(
        @retrofit2.http.Body data: JsonApiRequestModel<CreateSingleSepaCreditTransferRequest>,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): I_2<JsonApiModel<SingleSepaCreditTransferPostResponse>>

    /**
     * Fetches one transfer by id alone, with no accountId query, unlike the list and delete calls.
     */
    @retrofit2.http.GET("sepa-credit-transfers/{creditTransferId}")
    fun getSepaCreditTransfer(
        @retrofit2.http.Path("creditTransferId") id: String,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): I_2<JsonApiModel<SepaCreditTransferResponse>>

    /**
     * Creates a recurring transfer. getRecurringSepaCreditTransfers lists these transfers, and
     * deleteRecurringSepaCreditTransfer removes them.
     */
    @retrofit2.http.POST("recurring-sepa-credit-transfers")
    @retrofit2.http.Headers("Content-Type: application/vnd.api+json")
    fun createRecurringSepaCreditTransfer(
        @retrofit2.http.Body data: JsonApiRequestModel<CreateRecurringSepaCreditTransferRequest>,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): I_2<JsonApiModel<RecurringSepaCreditTransferPostResponse>>

    @retrofit2.http.DELETE("recurring-sepa-credit-transfers/{creditTransferId}")
    @retrofit2.http.Headers("Content-Type: application/vnd.api+json")
    fun deleteRecurringSepaCreditTransfer(
        @retrofit2.http.Path("creditTransferId") id: String,
        @retrofit2.http.Query("accountId") accountId: String,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): b_2

    /**
     * Creates a scheduled transfer and returns the scheduled POST response model.
     */
    @retrofit2.http.POST("scheduled-sepa-credit-transfers")
    @retrofit2.http.Headers("Content-Type: application/vnd.api+json")
    fun createScheduledSepaCreditTransfer(
        @retrofit2.http.Body data: JsonApiRequestModel<CreateScheduledSepaCreditTransferRequest>,
        @retrofit2.http.Header("Accept-Language") acceptLanguage: String? = null,
    ): I_2<JsonApiModel<ScheduledSepaCreditTransferPostResponse>>

    companion object {
        // The Retrofit instance passed in supplies the base URL for these relative paths. It also
        // needs converters for the JSON:API models and an RxJava call adapter for the Single and
        // Completable return types.
        fun create(retrofit: Retrofit): SepaCreditTransferApi =
            retrofit.create(SepaCreditTransferApi::class.java)
    }
}
