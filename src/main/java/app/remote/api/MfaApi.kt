package app.remote.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.internal.model.CreateProtectedProcessRequest
import com.solvevia.banking.api.core.internal.model.EligibleOwnersResponse
import com.solvevia.banking.api.core.internal.model.MfaChallengeResponse
import com.solvevia.banking.api.core.internal.model.MfaCreateChallengeRequest
import com.solvevia.banking.api.core.internal.model.MfaMethodResponse
import com.solvevia.banking.api.core.internal.model.MfaPatchMethodRequest
import com.solvevia.banking.api.core.internal.model.MfaProcessResponse
import com.solvevia.banking.api.core.internal.model.MfaProtectedProcessResponse
import com.solvevia.banking.api.core.internal.model.MfaValidateChallengeRequest
import com.solvevia.banking.api.core.internal.model.FenbeVexEnrollmentCreateRequest
import com.solvevia.banking.api.core.internal.model.FenbeVexEnrollmentStatusResponse
import com.solvevia.banking.api.core.internal.model.FenbeVexEnrollmentUpdateRequest
import com.solvevia.banking.api.core.internal.model.UserPropertiesResponse

import retrofit2.Retrofit

import okhttp3.RequestBody

/**
 * API wrapping MFA endpoints
 */
internal interface MfaApi {

    /**
     * Creates an MFA challenge
     * @param createChallengeRequest Request containing data required to create a challenge
     * @return MfaChallengeResponse containing created challenge
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("mfa/mfa/challenges")
    fun createChallenge(
        @Body request: JsonApiRequestModel<MfaCreateChallengeRequest>
    ): Single<JsonApiModel<MfaChallengeResponse>>

    /**
     * Returns specific MFA process
     * @param mfaId Id of process
     * @return MfaProcessResponse of the process
     */
    @GET("mfa/mfa/{mfaId}")
    fun getMfaProcess(@Path("mfaId") mfaId: String): Single<JsonApiModel<MfaProcessResponse>>

    /**
     * Returns available MFA methods for specific MFA process
     * @param mfaId Id of process
     * @param methodTypeFilter Filters methods by type
     * @return List of MfaMethodResponse
     */
    @GET("mfa/mfa/{mfaId}/methods")
    fun getMfaMethods(
        @Path("mfaId") mfaId: String,
        @Query("filter[methodType]") methodTypeFilter: String
    ): Single<List<JsonApiModel<MfaMethodResponse>>>

    /**
     * Returns available MFA methods based on user logged in
     * @param methodTypeFilter Filters methods by type
     * @return List of MfaMethodResponse
     */
    @GET("mfa/mfa/methods")
    fun getMethods(@Query("filter[methodType]") methodTypeFilter: String): Single<List<JsonApiModel<MfaMethodResponse>>>

    /**
     * Gets information of SEAL ONE enrollment
     * @param fenbeVexId Id of enrollment
     */
    @GET("mfa/mfa/methods/seal-one/{fenbeVexId}")
    fun getFenbeVexEnrollment(
        @Path("fenbeVexId") id: String
    ): Single<JsonApiModel<FenbeVexEnrollmentStatusResponse>>

    /**
     * Creates SEAL ONE Enrollments
     * @param enrollmentRequest Request containing required data to create enrollment
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("mfa/mfa/methods/seal-one")
    fun createFenbeVexEnrollment(
        @Body request: JsonApiRequestModel<FenbeVexEnrollmentCreateRequest>
    ): Single<JsonApiModel<FenbeVexEnrollmentStatusResponse>>

    /**
     * Updates the status of SEAL ONE enrollment
     * @param fenbeVexId Id of the enrollment
     * @param enrollment JsonApi model containing the new status of enrollment
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PUT("mfa/mfa/methods/seal-one/{fenbeVexId}")
    fun updateFenbeVexEnrollment(
        @Path("fenbeVexId") id: String,
        @Body request: JsonApiRequestModel<FenbeVexEnrollmentUpdateRequest>
    ): Single<JsonApiModel<FenbeVexEnrollmentStatusResponse>>

    /**
     * Validates a specific MFA challenge
     * @param challengeId Id of challenge
     * @param validateChallengeRequest Request containing data required for validation
     * @return MfaChallengeResponse containing validated challenge
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("mfa/mfa/challenges/{challengeId}")
    fun validateChallenge(
        @Path("challengeId") id: String,
        @Body request: JsonApiRequestModel<MfaValidateChallengeRequest>
    ): Single<JsonApiModel<MfaChallengeResponse>>

    /**
     * Updates specific method based on [methodId]
     * @param methodId Id of method
     * @param patchMethodRequest Request containing data required to update specified method
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("mfa/mfa/methods/{methodId}")
    fun updateMethod(
        @Path("methodId") id: String,
        @Body request: JsonApiRequestModel<MfaPatchMethodRequest>
    ): Completable

    /**
     * Updates specific method based on [methodId] using a raw [RequestBody] instead of a serialized model
     * @param methodId Id of method
     * @param patchMethodRequestBody Request body containing json-api formatted data required to update specified method
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("mfa/mfa/methods/{methodId}")
    fun updateMethodBody(
        @Path("methodId") id: String,
        @Body requestBody: RequestBody
    ): Completable

    /**
     * Creates a protected process for an MFA method. Like the other calls here that carry a body,
     * the header declares the JSON:API media type for the wrapped request. The GET and DELETE
     * calls send no body and leave it out.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("mfa/mfa/method-mfa-protected-processes")
    fun createProtectedProcess(
        @Body protectedProcess: JsonApiRequestModel<CreateProtectedProcessRequest>
    ): Single<JsonApiModel<MfaProtectedProcessResponse>>

    /**
     * Fetches one protected process. The placeholder name in the annotation, not the Kotlin
     * parameter name, must match {processId} in the path.
     */
    @GET("mfa/mfa/method-mfa-protected-processes/{processId}")
    fun getProtectedProcess(
        @Path("processId") processId: String
    ): Single<JsonApiModel<MfaProtectedProcessResponse>>

    /**
     * Lists the properties of the given user. Unlike getMfaProcess, the result is a list of
     * JsonApiModel entries, so callers must handle an empty list as well as several items.
     */
    @GET("mfa/mfa/users/{userId}/properties")
    fun getUserProperties(
        @Path("userId") userId: String
    ): Single<List<JsonApiModel<UserPropertiesResponse>>>

    /**
     * Lists the owners eligible for a method. methodId fills the same {methodId} path form as
     * updateMethod and deleteMethod, and the result is again a list that may be empty.
     */
    @GET("mfa/mfa/methods/{methodId}/eligible-owners")
    fun getEligibleOwners(
        @Path("methodId") methodId: String
    ): Single<List<JsonApiModel<EligibleOwnersResponse>>>

    /**
     * Removes specific method based on [methodId]
     * @param methodId Id of method
     */
    @DELETE("mfa/mfa/methods/{methodId}")
    fun deleteMethod(@Path("methodId") methodId: String): Completable

    /**
     * Builds the implementation from this interface's annotations via Retrofit. Every path here is
     * relative and starts with mfa/mfa/, so it resolves under the base URL set on the given
     * Retrofit.
     */
    companion object Factory {
        fun create(retrofit: Retrofit): MfaApi = retrofit.create(MfaApi::class.java)
    }
}
