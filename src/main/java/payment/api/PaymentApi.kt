/*
 * Declares the payment-side HTTP endpoints for Retrofit: recipients, creating and reading credit
 * transfers, updating or cancelling scheduled and recurring ones, verification-of-payee acceptance
 * and IBAN lookup. Each call is lazy, returning an RxJava 3 Single (I_2) or Completable (b_2) that
 * fires on subscribe. Creation and list reads take a URL at call time, so the caller chooses the
 * endpoint. Reads, updates and cancellations by id use fixed paths for the sepa, scheduled and
 * recurring kinds.
 */
package payment.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.payment.internal.model.CreatePaymentRequest
import com.solvevia.banking.api.payment.internal.model.IbanData
import com.solvevia.banking.api.payment.internal.model.PatchVerificationOfPayeeRequest
import com.solvevia.banking.api.payment.internal.model.PatchVerificationOfPayeeResponse
import com.solvevia.banking.api.payment.internal.model.PaymentData as PaymentResponse
import com.solvevia.banking.api.payment.internal.model.RecipientData

import retrofit2.Retrofit

internal interface PaymentApi {

    @GET("recipients")
    fun getRecipients(@Query("accountId") accountId: String): I_2<List<JsonApiModel<RecipientData>>>

    @Headers("Content-Type: application/vnd.api+json")
    @POST
    fun createPayment(
        @Url url: String,
        @Body createPaymentRequest: JsonApiRequestModel<CreatePaymentRequest>
    ): I_2<JsonApiModel<PaymentResponse>>

    @GET
    fun getPaymentsByUrl(
        @Url url: String,
        @Query("accountId") accountId: String,
    ): I_2<List<JsonApiModel<PaymentResponse>>>

    @GET("payments/sepa-credit-transfers/{paymentId}")
    fun getSepaCreditTransfer(
        @Path("paymentId") paymentId: String
    ): I_2<JsonApiModel<PaymentResponse>>

    @GET("payments/scheduled-credit-transfers/{paymentId}")
    fun getScheduledCreditTransfer(
        @Path("paymentId") paymentId: String
    ): I_2<JsonApiModel<PaymentResponse>>

    @GET("payments/recurring-credit-transfers/{paymentId}")
    fun getRecurringCreditTransfer(
        @Path("paymentId") paymentId: String
    ): I_2<JsonApiModel<PaymentResponse>>

    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("payments/{paymentId}/vop-acceptance")
    fun patchVerificationOfPayee(
        @Path("paymentId") paymentId: String,
        @Body patchVerificationOfPayeeRequest: JsonApiRequestModel<PatchVerificationOfPayeeRequest>
    ):I_2<JsonApiModel<PatchVerificationOfPayeeResponse>>

    /**
     * This PUT reuses the creation payload type, CreatePaymentRequest, and targets the existing
     * paymentId in the path.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PUT("payments/scheduled-credit-transfers/{paymentId}")
    fun updateScheduledCreditTransfer(
        @Path("paymentId") paymentId: String,
        @Body createPaymentRequest: JsonApiRequestModel<CreatePaymentRequest>
    ): I_2<JsonApiModel<PaymentResponse>>

    @Headers("Content-Type: application/vnd.api+json")
    @PUT("payments/recurring-credit-transfers/{paymentId}")
    fun updateRecurringCreditTransfer(
        @Path("paymentId") paymentId: String,
        @Body createPaymentRequest: JsonApiRequestModel<CreatePaymentRequest>
    ): I_2<JsonApiModel<PaymentResponse>>

    /**
     * Cancellation needs accountId as a query parameter besides the path id, and completion alone
     * signals success.
     */
    @DELETE("payments/scheduled-credit-transfers/{paymentId}")
    fun cancelScheduledCreditTransfer(
        @Path("paymentId") paymentId: String,
        @Query("accountId") accountId: String
    ): b_2

    @DELETE("payments/recurring-credit-transfers/{paymentId}")
    fun cancelRecurringCreditTransfer(
        @Path("paymentId") paymentId: String,
        @Query("accountId") accountId: String
    ): b_2

    /**
     * Uses the same ibans/{iban} path as AccountApi.getIban, but the response is decoded into
     * IbanData.
     */
    @GET("ibans/{iban}")
    fun getIbanData(@Path("iban") iban: String): I_2<JsonApiModel<IbanData>>

    companion object {
        fun createService(retrofit: Retrofit): PaymentApi =
            retrofit.create(PaymentApi::class.java)
    }
}
