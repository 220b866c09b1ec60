/*
 * Declares the self-service HTTP endpoints for cards, password, phone, email, tax and regulatory
 * updates as a Retrofit interface built through createService. Each call is described entirely by
 * annotations: a path relative to the Retrofit base URL, @Path segments, and a JSON:API body
 * wrapped in JsonApiRequestModel. Endpoints that return data give a Single carrying a
 * JsonApiModel, and the rest give a Completable, which reports only completion or error. Requests
 * are sent when the returned stream is subscribed.
 */
package selfservice.api

import retrofit2.http.PATCH as n_2
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.selfservice.internal.model.cards.ConfigurationCardAttributes
import com.solvevia.banking.api.selfservice.internal.model.cards.ConfigurationCardData
import com.solvevia.banking.api.selfservice.internal.model.cards.EncryptionParametersData
import com.solvevia.banking.api.selfservice.internal.model.cards.ProcessMetaDataResponse
import com.solvevia.banking.api.selfservice.internal.model.cards.ReplaceCardAttributes
import com.solvevia.banking.api.selfservice.internal.model.cards.ReplaceCreditCardAttributes
import com.solvevia.banking.api.selfservice.internal.model.cards.ShippingAddressResponse
import com.solvevia.banking.api.selfservice.internal.model.email.EmailManagementAttributes
import com.solvevia.banking.api.selfservice.internal.model.email.EmailManagementResponse
import com.solvevia.banking.api.selfservice.internal.model.email.EmailProcessMetaResponse
import com.solvevia.banking.api.selfservice.internal.model.email.EmailVerificationsAttributes
import com.solvevia.banking.api.selfservice.internal.model.password.ChangePasswordAttributes
import com.solvevia.banking.api.selfservice.internal.model.password.ChangePasswordData
import com.solvevia.banking.api.selfservice.internal.model.password.PatchPasswordAttributes
import com.solvevia.banking.api.selfservice.internal.model.phone.PhoneManagementAttributes
import com.solvevia.banking.api.selfservice.internal.model.phone.PhoneManagementResponse
import com.solvevia.banking.api.selfservice.internal.model.phone.PhoneProcessMetaResponse
import com.solvevia.banking.api.selfservice.internal.model.phone.PhoneVerificationsAttributes
import com.solvevia.banking.api.selfservice.internal.model.belletia.RegulatoryUpdatesResponse
import com.solvevia.banking.api.selfservice.internal.model.tax.TaxManagementData
import com.solvevia.banking.api.selfservice.internal.model.tax.TaxManagementResponse
import com.solvevia.banking.api.selfservice.internal.model.tax.TaxProcessMetaResponse

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Self Service Api module containing all the self service cards and bank handling endpoints
 *
 * BEWARE: In order to create the retrofit interface you have to use
 * --> SelfServiceApi.createService(retrofit) !!!
 */
internal interface SelfServiceApi {
    /**
     * retrofit.create returns a proxy that implements these methods. The given Retrofit needs a
     * converter for the JSON:API models and an RxJava 3 call adapter, or calling a method throws.
     */
    companion object {
        fun createService(retrofit: Retrofit): SelfServiceApi = retrofit.create(SelfServiceApi::class.java)
    }

    // CARDS
    @GET("cards/{cardId}/addresses")
    @Headers(
        "Accept: application/vnd.api+json"
    )
    fun getCardAddresses(
        @Path("cardId") cardId: String,
    ): I_2<JsonApiModel<ShippingAddressResponse>>

    /**
     * Sends a Content-Type header for the JSON:API body. The result comes back as
     * ConfigurationCardData, the same response type that pinLetter and changeCardPin use.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("cards/{cardId}/activations")
    fun activateCard(
        @Path("cardId") cardId: String,
        @Body configurationCardRequest: JsonApiRequestModel<ConfigurationCardAttributes>,
    ): I_2<JsonApiModel<ConfigurationCardData>>

    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * Password changes are posted as ChangePasswordAttributes and answered with
     * ChangePasswordData.
     */
    @POST("settings/password-change")
    fun changePassword(
        @Body changePasswordRequest: JsonApiRequestModel<ChangePasswordAttributes>,
    ): I_2<JsonApiModel<ChangePasswordData>>

    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * Uses the same path as changePassword but with PATCH and a Completable, so any response body
     * is ignored and only success or error reaches the subscriber.
     */
    @n_2("settings/password-change")
    fun patchPassword(
        @Body patchPasswordRequest: JsonApiRequestModel<PatchPasswordAttributes>
    ): b_2

    /**
     * Neither regulatory-update POST takes a body parameter, but the Content-Type header is still
     * declared.
     */
    @POST("customers/regulatory-updates/personal")
    @Headers("Content-Type: application/vnd.api+json")
    fun requestPersonalRegulatoryUpdate(): b_2

    @POST("customers/regulatory-updates/tax/skip")
    @Headers("Content-Type: application/vnd.api+json")
    fun skipTaxRegulatoryUpdate(): b_2

    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * The attribute type of the body is Any, so anything the converter can serialize is accepted.
     */
    @POST("cards/{cardId}/pins/pin-letter-orders")
    fun pinLetter(
        @Path("cardId") cardId: String,
        @Body jsonApiRequestModel: JsonApiRequestModel<Any>,
    ): I_2<JsonApiModel<ConfigurationCardData>>

    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    @POST("cards/{cardId}/pins")
    fun changeCardPin(
        @Path("cardId") cardId: String,
        @Body changeCardPinRequest: JsonApiRequestModel<ConfigurationCardAttributes>,
    ): I_2<JsonApiModel<ConfigurationCardData>>

    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * replaceCard and replaceCreditCard post to different sub-paths with different attribute
     * types, and both return Completable.
     */
    @POST("cards/{cardId}/replacements")
    fun replaceCard(
        @Path("cardId") cardId: String,
        @Body replaceCardRequest: JsonApiRequestModel<ReplaceCardAttributes>,
    ): b_2

    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    @POST("cards/{cardId}/replacement-orders")
    fun replaceCreditCard(
        @Path("cardId") cardId: String,
        @Body replaceCreditCardRequest: JsonApiRequestModel<ReplaceCreditCardAttributes>,
    ): b_2

    /**
     * Process metadata is looked up by processId alone, without a card id; the phone, email and
     * tax sections follow the same GET-by-processId pattern.
     */
    @GET("cards/processes/{processId}")
    @Headers(
        "Accept: application/vnd.api+json"
    )
    fun getCardProcessMeta(
        @Path("processId") processId: String,
    ): I_2<JsonApiModel<ProcessMetaDataResponse>>

    @GET("cards/mle/encryption-parameters")
    @Headers(
        "Accept: application/vnd.api+json"
    )
    /**
     * Takes no arguments; the encryption parameters come back inside a JsonApiModel.
     */
    fun getCardEncryptionParameters(): I_2<JsonApiModel<EncryptionParametersData>>

    // PHONE MANAGEMENT
    @GET("customers/phone-management/{processId}")
    @Headers(
        "Accept: application/vnd.api+json"
    )
    fun getPhoneProcessMeta(
        @Path("processId") processId: String,
    ): I_2<JsonApiModel<PhoneProcessMetaResponse>>

    @POST("customers/phone-number-verifications")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * Verification posts return Completable, while the matching management posts return a response
     * model.
     */
    fun verifyPhoneNumber(
        @Body verifyPhoneNumberRequest: JsonApiRequestModel<PhoneVerificationsAttributes>,
    ): b_2

    @POST("customers/phone-management")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    fun updatePhoneManagement(
        @Body phoneManagementRequest: JsonApiRequestModel<PhoneManagementAttributes>,
    ): I_2<JsonApiModel<PhoneManagementResponse>>

    // EMAIL MANAGEMENT
    @GET("customers/email-management/{processId}")
    @Headers(
        "Accept: application/vnd.api+json"
    )
    fun getEmailProcessMeta(
        @Path("processId") processId: String,
    ): I_2<JsonApiModel<EmailProcessMetaResponse>>

    @POST("customers/email-verifications")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    fun verifyEmail(
        @Body emailVerificationsRequest: JsonApiRequestModel<EmailVerificationsAttributes>,
    ): b_2

    /**
     * The email endpoints mirror the phone ones: a GET for process metadata, a Completable
     * verification post and a management post that returns a response.
     */
    @POST("customers/email-management")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    fun updateEmailManagement(
        @Body emailManagementRequest: JsonApiRequestModel<EmailManagementAttributes>,
    ): I_2<JsonApiModel<EmailManagementResponse>>

    // Tax
    @GET("customers/tax-management/{processId}")
    @Headers(
        "Accept: application/vnd.api+json"
    )
    fun getTaxProcessMeta(
        @Path("processId") processId: String,
    ): I_2<JsonApiModel<TaxProcessMetaResponse>>

    @POST("customers/tax-management")
    @Headers(
        "Content-Type: application/vnd.api+json"
    )
    /**
     * Unlike the other management posts, this request model is typed with a Data class rather than
     * an Attributes class.
     */
    fun submitTaxManagement(
        @Body taxManagementRequest: JsonApiRequestModel<TaxManagementData>,
    ): I_2<JsonApiModel<TaxManagementResponse>>

    // Regulatory Updates
    @GET("customers/regulatory-updates")
    @Headers(
        "Accept: application/vnd.api+json"
    )
    /**
     * Takes no arguments and returns all regulatory updates in a single JsonApiModel.
     */
    fun getRegulatoryUpdates(): I_2<JsonApiModel<RegulatoryUpdatesResponse>>
}
