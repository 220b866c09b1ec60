/*
 * Declares the Retrofit endpoints for card wallet enrollment. createEnrollment creates an
 * enrollment. Three further calls, keyed by an enrollmentId path segment, create an opaque payment
 * card, activate a Visa token or call activateMelleNix. getVisaTokens lists the Visa tokens for a
 * card. Every POST sends the JSON:API media type, and responses arrive as RxJava Single or
 * Completable.
 */
package app.xpay.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.xpay.internal.model.EnrollmentAttributes
import com.solvevia.banking.api.xpay.internal.model.EnrollmentData
import com.solvevia.banking.api.xpay.internal.model.OpaquePaymentCardAttributes
import com.solvevia.banking.api.xpay.internal.model.OpaquePaymentCardData
import com.solvevia.banking.api.xpay.internal.model.TokenActivationRequest
import com.solvevia.banking.api.xpay.internal.model.VisaTokenAttributes

import retrofit2.Retrofit

internal interface XPayEnrollmentApi {
    companion object {
        /**
         * Retrofit builds the implementation from these annotations, so the relative paths resolve
         * against the base URL of the given instance.
         */
        fun create(retrofit: Retrofit): XPayEnrollmentApi =
            retrofit.create(XPayEnrollmentApi::class.java)
    }

    @Headers("Content-Type: application/vnd.api+json")
    @POST("enrollments")
    fun createEnrollment(
        @Body createEnrollmentRequest: JsonApiRequestModel<EnrollmentAttributes>
    ): Single<JsonApiModel<EnrollmentData>>

    @Headers("Content-Type: application/vnd.api+json")
    @POST("enrollments/{enrollmentId}/google-pay/opaque-payment-card")
    fun createOpaquePaymentCard(
        @Path("enrollmentId") enrollmentId: String,
        @Body opaquePaymentCardRequest: JsonApiRequestModel<OpaquePaymentCardAttributes>
    ): Single<JsonApiModel<OpaquePaymentCardData>>

    @Headers("Content-Type: application/vnd.api+json")
    @POST("enrollments/{enrollmentId}/visa/token-activation")
    fun activateVisaToken(
        @Path("enrollmentId") enrollmentId: String,
        @Body visaTokenActivationRequest: JsonApiRequestModel<TokenActivationRequest>
    ): Completable

    /**
     * This call sends no body, only the path segment, yet the Content-Type header is still set.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("enrollments/{enrollmentId}/click-to-pay")
    fun activateMelleNix(
        @Path("enrollmentId") enrollmentId: String
    ): Completable

    /**
     * JvmSuppressWildcards keeps the element type exact in the Java signature that Retrofit reads,
     * which its converter needs in order to parse the list.
     */
    @GET("visa/tokens")
    fun getVisaTokens(
        @Query("cardId") cardId: String
    ):Single<List<@JvmSuppressWildcards JsonApiModel<VisaTokenAttributes>>>
}
