/*
 * Declares the account-side HTTP endpoints as a Retrofit interface, so each method becomes one
 * request against the base URL of the Retrofit instance passed to createService. Results come back
 * as RxJava 3 streams under the aliases I_2 (Single), b_2 (Completable) and r_2 (Maybe), and
 * nothing is sent until a caller subscribes. Request and response bodies are JSON:API wrappers
 * (JsonApiModel, JsonApiPagingModel, JsonApiRequestModel, JsonApiData), so that Retrofit instance
 * needs a converter that reads and writes them. Transfer-limit and instant-payment-limit writes
 * are paired with GET endpoints keyed by a request id.
 */
package account.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Maybe as r_2
import com.solvevia.banking.api.account.internal.model.AccountData as AccountResponse
import com.solvevia.banking.api.account.internal.model.ChangeInstantPaymentLimitResponse
import com.solvevia.banking.api.account.internal.model.CreateInstantPaymentLimitResponse
import com.solvevia.banking.api.account.internal.model.CreateSavingsOrderRequest
import com.solvevia.banking.api.account.internal.model.CreateSavingsOrderResponse
import com.solvevia.banking.api.account.internal.model.DeleteInstantPaymentLimitRequest
import com.solvevia.banking.api.account.internal.model.DeleteInstantPaymentLimitResponse
import com.solvevia.banking.api.account.internal.model.IbanResponse
import com.solvevia.banking.api.account.internal.model.InstantPaymentLimitData
import com.solvevia.banking.api.account.internal.model.PatchTransferLimitRequest
import com.solvevia.banking.api.account.internal.model.PatchTransferLimitResponse
import com.solvevia.banking.api.account.internal.model.RevokeTransactionData as RevokeTransactionResponse
import com.solvevia.banking.api.account.internal.model.SavingOrderResponse
import com.solvevia.banking.api.account.internal.model.SeizuresInformationResponse
import com.solvevia.banking.api.account.internal.model.TransactionData as TransactionResponse
import com.solvevia.banking.api.account.internal.model.TransferLimitResponse
import com.solvevia.banking.api.account.internal.model.TransferLimitStatusResponse
import com.solvevia.banking.api.account.internal.model.TransferTemplateRequest
import com.solvevia.banking.api.account.internal.model.TransferTemplateResponse
import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiPagingModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel

import retrofit2.Retrofit

/**
 * Internal to its module; callers get an instance only through createService, where Retrofit
 * generates the implementation at runtime.
 */
internal interface AccountApi {

    @GET("accounts")
    fun getAccounts(): I_2<List<JsonApiModel<AccountResponse>>>

    @GET("accounts/{accountId}")
    fun getAccount(@Path("accountId") accountId: String): I_2<JsonApiModel<AccountResponse>>

    @GET("accounts/{accountId}/transactions")
    fun getTransactions(
        @Path("accountId") accountId: String,
        @Query("page[size]") size: Int?,
        @Query("page[before]") before: String?,
        @Query("page[after]") after: String?,
        @Query("filter[bookingDate][GE]") fromBookingDate: String?,
        @Query("filter[bookingDate][LE]") toBookingDate: String?,
        @Query("filter[traffic]") direction: String?,
        @Query("search") searchTerm: String?,
        @Query("expand") expand: String?
    ): I_2<JsonApiPagingModel<TransactionResponse>>

    /**
     * The IBAN goes into the path, and Retrofit percent-encodes path values, so a formatted IBAN
     * with spaces is sent escaped, not compacted.
     */
    @GET("ibans/{iban}")
    fun getIban(@Path("iban") iban: String): I_2<JsonApiModel<IbanResponse>>

    /**
     * This PATCH takes a bare PatchTransferLimitRequest, with no JSON:API wrapper and no explicit
     * Content-Type header, unlike the POST endpoints below.
     */
    @PATCH("accounts/{accountId}/transferlimit")
    fun patchTransferLimit(
        @Path("accountId") accountId: String,
        @Body patchTransferLimitRequest: PatchTransferLimitRequest
    ): I_2<JsonApiModel<PatchTransferLimitResponse>>

    @GET("accounts/{accountId}/transferlimit")
    fun getTransferLimit(@Path("accountId") accountId: String): I_2<JsonApiModel<TransferLimitResponse>>

    /**
     * Reads one earlier transfer-limit change, addressed by both the account id and the request
     * id; the caller must keep that id between calls.
     */
    @GET("accounts/{accountId}/transferlimit/{requestId}")
    fun getTransferLimitStatus(
        @Path("accountId") accountId: String,
        @Path("requestId") requestId: String
    ): I_2<JsonApiModel<TransferLimitStatusResponse>>

    /**
     * This is the only read that returns Maybe (r_2) instead of Single, so subscribers must handle
     * completion without a value as well as success and error.
     */
    @GET("accounts/{accountId}/instant-payment-limit")
    fun getInstantPaymentLimit(
        @Path("accountId") accountId: String
    ): r_2<JsonApiModel<InstantPaymentLimitData>>

    /**
     * Both this method and deleteInstantPaymentLimit POST to the same change-requests path with
     * the JSON:API media type, so they differ only in the body wrapper and payload type.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("accounts/{accountId}/instant-payment-limit/change-requests")
    fun createInstantPaymentLimit(
        @Path("accountId") accountId: String,
        @Body request: JsonApiRequestModel<InstantPaymentLimitData>
    ): I_2<JsonApiModel<CreateInstantPaymentLimitResponse>>

    @GET("accounts/{accountId}/instant-payment-limit/change-requests/{changeRequestId}")
    fun getInstantPaymentLimitChangeRequest(
        @Path("accountId") accountId: String,
        @Path("changeRequestId") changeRequestId: String
    ): I_2<JsonApiModel<ChangeInstantPaymentLimitResponse>>

    /**
     * Removal is sent as a new change request, not as an HTTP DELETE, and its body is a
     * JsonApiData rather than the JsonApiRequestModel used for creation.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("accounts/{accountId}/instant-payment-limit/change-requests")
    fun deleteInstantPaymentLimit(
        @Path("accountId") accountId: String,
        @Body request: JsonApiData<DeleteInstantPaymentLimitRequest>
    ):I_2<JsonApiModel<DeleteInstantPaymentLimitResponse>>

    /**
     * Seizures
     */
    @GET("seizures")
    fun getSeizures(): I_2<JsonApiModel<SeizuresInformationResponse>>

    /**
     * Revoke transaction
     */
    @GET("accounts/{accountId}/transactions/{transactionId}/revoke-request/{revokeRequestId}")
    fun getTransactionRevokeRequests(
        @Path("accountId") accountId: String,
        @Path("transactionId") transactionId: String,
        @Path("revokeRequestId") revokeRequestId: String
    ): I_2<List<JsonApiModel<RevokeTransactionResponse>>>

    @Headers("Content-Type: application/vnd.api+json")
    @POST("accounts/{accountId}/transactions/{transactionId}/revoke-request")
    fun createTransactionRevokeRequest(
        @Path("accountId") accountId: String,
        @Path("transactionId") transactionId: String
    ): I_2<JsonApiModel<RevokeTransactionResponse>>

    /**
     * With a leading slash, Retrofit resolves the path from the host root and drops any path
     * segment of the base URL, whereas the relative paths above are appended to it. The same holds
     * for every path below that starts with '/'.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("/accounts/recurring-saving-orders")
    fun createSavingsOrder(
        @Body createSavingsOrderRequest: JsonApiRequestModel<CreateSavingsOrderRequest>
    ): I_2<JsonApiModel<CreateSavingsOrderResponse>>

    /**
     * Here accountId is sent as a query parameter, not in the path, and the response is a plain
     * list of records.
     */
    @GET("/accounts/recurring-saving-orders")
    fun getSavingOrders(
        @Query("accountId") accountId: String
    ): I_2<List<JsonApiModel<SavingOrderResponse>>>

    /**
     * With Completable (b_2), success is signalled by completion alone, and any response body is
     * ignored.
     */
    @DELETE("/accounts/recurring-saving-orders/{savingOrderId}")
    fun deleteSavingOrder(
        @Path("savingOrderId") savingOrderId: String
    ): b_2

    /**
     * === Transfer Template ===
     */
    @GET("/accounts/transfer-templates")
    fun getTransferTemplates(): I_2<List<JsonApiModel<TransferTemplateResponse>>>

    /**
     * Unlike createTransferTemplate, this PATCH body is a bare TransferTemplateRequest, with no
     * JSON:API wrapper and no explicit Content-Type header.
     */
    @PATCH("/accounts/transfer-templates/{transferTemplateId}")
    fun patchTransferTemplate(
        @Path("transferTemplateId") transferTemplateId: String,
        @Body patchTransferTemplateRequest: TransferTemplateRequest
    ): I_2<JsonApiModel<TransferTemplateResponse>>

    @Headers("Content-Type: application/vnd.api+json")
    @POST("/accounts/transfer-templates")
    fun createTransferTemplate(
        @Body createTransferTemplateRequest: JsonApiRequestModel<TransferTemplateRequest>
    ): I_2<JsonApiModel<TransferTemplateResponse>>

    @DELETE("/accounts/transfer-templates/{transferTemplateId}")
    fun deleteTransferTemplate(
        @Path("transferTemplateId") transferTemplateId: String
    ): b_2

    companion object {
        /**
         * The given Retrofit instance must have an RxJava 3 call adapter and a JSON:API-capable
         * converter registered; otherwise Retrofit rejects these methods when they are first
         * called, or at create time if eager validation is on.
         */
        fun createService(retrofit: Retrofit): AccountApi =
            retrofit.create(AccountApi::class.java)
    }
}
