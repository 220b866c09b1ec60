/*
 * Declares Retrofit endpoints for notification registrations under notification/registrations:
 * read one or all, create, partially update and delete. Reads and writes return JSON:API wrapped
 * models as RxJava Singles, while delete gives a Completable with no body. The two writing calls
 * send JsonApiRequestModel bodies with the application/vnd.api+json content type. Factory.create
 * builds the implementation from the supplied Retrofit, which must be able to adapt Single and
 * Completable return types.
 */
package app.remote.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.internal.model.NotificationRegistrationCreateRequest
import com.solvevia.banking.api.core.internal.model.NotificationRegistrationResponse
import com.solvevia.banking.api.core.internal.model.NotificationRegistrationUpdateRequest

import retrofit2.Retrofit

/**
 * API wrapping endpoints for notification registrations
 */
internal interface NotificationApi {

    @GET("notification/registrations/{id}")
    fun getRegistration(@Path("id") id: String): Single<JsonApiModel<NotificationRegistrationResponse>>

    @GET("notification/registrations")
    fun getRegistrations(): Single<List<JsonApiModel<NotificationRegistrationResponse>>>

    /**
     * A Completable only signals success or error, so the removed registration is not returned.
     */
    @DELETE("notification/registrations/{notificationId}")
    fun deleteRegistration(@Path("notificationId") id: String): Completable

    @Headers("Content-Type: application/vnd.api+json")
    @POST("notification/registrations")
    fun createRegistration(
        @Body createNotificationRegistrationRequest: JsonApiRequestModel<NotificationRegistrationCreateRequest>,
    ): Single<JsonApiModel<NotificationRegistrationResponse>>

    /**
     * PATCH, not PUT, sent with the same content type as create; the path id and the body are
     * separate arguments.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("notification/registrations/{registrationId}")
    fun updateRegistration(
        @Path("registrationId") id: String,
        @Body updateNotificationRegistrationRequest: JsonApiRequestModel<NotificationRegistrationUpdateRequest>,
    ): Single<JsonApiModel<NotificationRegistrationResponse>>

    companion object Factory {
        fun create(retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)
    }
}
