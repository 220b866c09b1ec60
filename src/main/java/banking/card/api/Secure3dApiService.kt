/*
 * Declares the Retrofit client for the 3DS enrollment calls: create an enrollment, read one back
 * by id, and list provisionings. Each call returns a Single that sends its request when
 * subscribed.
 */
package banking.card.api

import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.EnrollmentRequestData
import com.solvevia.banking.api.card.internal.model.EnrollmentResponse
import com.solvevia.banking.api.card.internal.model.ProvisioningResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 *  The retrofit api service for performing network calls on 3DS enrollment flow.
 **/
internal interface Secure3dApiService {

    @GET("enrollments/{enrollmentId}")
    fun getEnrollment(@Path("enrollmentId") enrollmentId: String)
            : Single<JsonApiModel<EnrollmentResponse>>

    /**
     * Takes no card or enrollment id and returns the whole provisionings collection as a list.
     */
    @GET("provisionings")
    fun getProvisionings()
            : Single<List<JsonApiModel<ProvisioningResponse>>>

    /**
     * Posts to the collection rather than to an id, and the reply has the same EnrollmentResponse
     * shape that getEnrollment returns.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("enrollments")
    fun createEnrollment(@Body body: JsonApiRequestModel<EnrollmentRequestData>)
            : Single<JsonApiModel<EnrollmentResponse>>

    companion object Secure3dEnrollmentApiServiceFactory {

        fun create(retrofit: Retrofit): Secure3dApiService
                = retrofit.create(Secure3dApiService::class.java)
    }
}
