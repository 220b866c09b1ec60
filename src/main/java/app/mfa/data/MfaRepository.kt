/*
 * Implements the MFA service by turning each domain call into one request on the remote MFA API
 * and mapping the JSON:API responses back into domain models. Read methods convert each returned
 * resource's attributes, together with its id, through a conversion function. Write methods wrap a
 * request model in JsonApiRequestModel under a fixed resource type string. The class keeps no
 * state beyond the injected API, so its methods can be called in any order, and API errors reach
 * callers through the returned Single or Completable. removeOwners writes its own JSON body with a
 * null-serializing Gson, and createProtectedProcess nests a whole JSON:API document inside its
 * attributes.
 */
package app.mfa.data

import app.coreapi.MfaService
import app.remote.api.MfaApi
import com.solvevia.banking.api.base.model.BasicJsonApiRequestModel
import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.internal.model.CreateProtectedProcessRequest
import com.solvevia.banking.api.core.internal.model.MfaCreateChallengeRequest
import com.solvevia.banking.api.core.internal.model.MfaPatchMethodOwnersRequest
import com.solvevia.banking.api.core.internal.model.MfaPatchMethodRequest
import com.solvevia.banking.api.core.internal.model.MfaValidateChallengeRequest
import com.solvevia.banking.api.core.internal.model.OwnersData
import com.solvevia.banking.api.core.internal.model.FenbeVexEnrollmentCreateRequest
import com.solvevia.banking.api.core.internal.model.FenbeVexEnrollmentUpdateRequest
import com.solvevia.banking.api.core.model.EligibleOwner
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.api.core.model.MfaChallenge
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.api.core.model.MfaProcess
import com.solvevia.banking.api.core.model.MfaProtectedProcess
import com.solvevia.banking.api.core.model.FenbeVexEnrollment
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentId
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import com.solvevia.banking.api.core.model.FenbeVexId
import com.solvevia.banking.api.core.model.UserProperties
import com.solvevia.banking.api.core.model.common.Identifier
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Thin adapter between MfaService and MfaApi; every method makes exactly one mfaApiService call.
 */
internal class MfaRepository(
    private val mfaApiService: MfaApi
) : MfaService {

    override fun getMfaProcess(mfaId: MfaId): Single<MfaProcess> {
        // The resource id sits outside the attributes in the response, so it is passed into the
        // conversion separately.
        return mfaApiService.getMfaProcess(mfaId.id)
            .map { it.attributes.toMfaProcess(it.id) }
    }

    override fun getMethods(
        mfaMethodTypeFilter: List<MfaMethodTypeFilter>,
        mfaId: MfaId?,
    ): Single<List<MfaMethod>> {
        // Filter values are joined with commas into one query value; for example, two filters
        // whose values are "x" and "y" become "x,y".
        val filters = mfaMethodTypeFilter.joinToString(separator = ",") { toFilterValue(it) }
        // A known mfaId selects the endpoint scoped to that MFA process. Without one, the unscoped
        // method list is fetched. Both branches map the results the same way.
        return if (mfaId != null) {
            mfaApiService.getMfaMethods(
                mfaId = mfaId.id,
                methodTypeFilter = filters,
            ).map { list -> list.map { it.attributes.toMfaMethod(id = it.id) } }
        } else {
            mfaApiService.getMethods(methodTypeFilter = filters)
                .map { list -> list.map { it.attributes.toMfaMethod(id = it.id) } }
        }
    }

    override fun getProtectedProcess(processId: Identifier): Single<MfaProtectedProcess> {
        return mfaApiService.getProtectedProcess(processId = processId.value)
            .map { it.attributes.toMfaProtectedProcess(id = it.id) }
    }

    override fun createProtectedProcess(
        methodId: MethodId,
        ownersIds: List<String>,
    ): Single<MfaProtectedProcess> {
        // The owner ids are nested inside a second JSON:API document in the attributes; see
        // buildProtectedProcessRequest.
        val model = buildProtectedProcessRequest(methodId = methodId.id, ownersIds = ownersIds)
        return mfaApiService.createProtectedProcess(JsonApiRequestModel(type = "mfaMethodMfaProtectedProcess", attributes = model))
            .map { it.attributes.toMfaProtectedProcess(id = it.id) }
    }

    override fun createFenbeVexEnrollment(
        mfaId: MfaId,
        fenbeVexId: FenbeVexId,
        fenbeVexAlias: String,
        fenbeVexDhsAppId: String,
    ): Single<FenbeVexEnrollment> {
        // A create request sets no resource id, unlike updateFenbeVexEnrollment, which sends the
        // enrollment id.
        return mfaApiService.createFenbeVexEnrollment(
            request = JsonApiRequestModel(
                type = "seal-one-enrollment",
                attributes = FenbeVexEnrollmentCreateRequest(
                    mfaId = mfaId.id,
                    fenbeVexId = fenbeVexId.id,
                    fenbeVexAlias = fenbeVexAlias,
                    fenbeVexDhsAppId = fenbeVexDhsAppId,
                ),
            ),
        ).map { it.attributes.toFenbeVexEnrollment(id = it.id) }
    }

    override fun updateFenbeVexEnrollment(
        mfaId: MfaId,
        fenbeVexId: FenbeVexId,
        fenbeVexAlias: String,
        fenbeVexDhsAppId: String,
        enrollmentId: FenbeVexEnrollmentId,
        enrollmentStatus: FenbeVexEnrollmentStatus,
    ): Single<FenbeVexEnrollment> {
        // The enrollment id goes into both the path and the request body, so both refer to the
        // same resource. The new status is sent through its status value.
        return mfaApiService.updateFenbeVexEnrollment(
            id = enrollmentId.id,
            request = JsonApiRequestModel(
                id = enrollmentId.id,
                type = "seal-one-enrollment",
                attributes = FenbeVexEnrollmentUpdateRequest(
                    mfaId = mfaId.id,
                    fenbeVexId = fenbeVexId.id,
                    fenbeVexAlias = fenbeVexAlias,
                    fenbeVexDhsAppId = fenbeVexDhsAppId,
                    status = enrollmentStatus.status,
                ),
            ),
        ).map { it.attributes.toFenbeVexEnrollment(id = it.id) }
    }

    override fun getEligibleOwners(methodId: MethodId): Single<List<EligibleOwner>> {
        return mfaApiService.getEligibleOwners(methodId = methodId.id)
            .map { list -> list.map { it.attributes.toEligibleOwnerResponse(id = it.id) } }
    }

    /**
     * The challenge channel comes from the chosen method: its id becomes channelName and its type
     * becomes channelType.
     */
    override fun startMfaChallenge(mfaId: MfaId, mfaMethod: MfaMethod): Single<MfaChallenge> {
        return mfaApiService.createChallenge(
            request = JsonApiRequestModel(
                type = "mfa-challenge",
                attributes = MfaCreateChallengeRequest(
                    mfaId = mfaId.id,
                    channelName = mfaMethod.id,
                    channelType = mfaMethod.type,
                ),
            ),
        ).map { it.attributes.toMfaChallenge(id = it.id) }
    }

    override fun getFenbeVexEnrollment(enrollmentId: FenbeVexEnrollmentId): Single<FenbeVexEnrollment> {
        return mfaApiService.getFenbeVexEnrollment(id = enrollmentId.id)
            .map { it.attributes.toFenbeVexEnrollment(id = it.id) }
    }

    override fun respondToChallenge(
        mfaChallenge: MfaChallenge,
        challengeResponse: String,
    ): Single<MfaChallenge> {
        // The challenge id is used in both the path and the body. The caller's answer is sent as
        // otpTemptedValue, and the challenge returned by the server is passed back to the caller.
        return mfaApiService.validateChallenge(
            id = mfaChallenge.id.id,
            request = JsonApiRequestModel(
                id = mfaChallenge.id.id,
                type = "mfa-challenge",
                attributes = MfaValidateChallengeRequest(
                    channelType = mfaChallenge.type.type,
                    otpTemptedValue = challengeResponse,
                ),
            ),
        ).map { it.attributes.toMfaChallenge(id = it.id) }
    }

    override fun removeOwners(
        methodId: MethodId,
        removeOwnersIds: List<String>?,
    ): Completable {
        // serializeNulls is needed because each owner to remove maps to JsonNull. Without it, Gson
        // would drop those entries and the request would name no owners.
        val gson = GsonBuilder()
            .serializeNulls()
            .create()
        // A null removeOwnersIds leaves data null, which this Gson writes as an explicit null.
        // Duplicate ids collapse into a single map key.
        val model = BasicJsonApiRequestModel(
            type = "mfa-methods",
            data = MfaPatchMethodOwnersRequest(
                data = removeOwnersIds?.associateWith { JsonNull.INSTANCE }
            ),
        )
        val json = JsonApiData(data = model)
        // The body is built from the JSON string without an explicit media type.
        val rxRequestBody = gson.toJson(json).toRequestBody()
        return mfaApiService.updateMethodBody(
            id = methodId.id,
            requestBody = rxRequestBody,
        )
    }

    override fun getUserProperties(userId: String): Single<List<UserProperties>> {
        // Properties are keyed by the requested userId, not by each resource's id, so every item
        // in the list gets the same userId.
        return mfaApiService.getUserProperties(userId = userId)
            .map { list -> list.map { it.attributes.toUserProperties(userId) } }
    }

    override fun deleteMethod(methodId: MethodId): Completable {
        return mfaApiService.deleteMethod(methodId = methodId.id)
    }

    /**
     * All three fields are nullable and passed through as given. deviceName is sent in the
     * deviceId field of the request.
     */
    override fun patchMethod(
        methodId: MethodId,
        deviceName: String?,
        preferredDevice: Boolean?,
        approved: Boolean?,
    ): Completable {
        return mfaApiService.updateMethod(
            id = methodId.id,
            request = JsonApiRequestModel(
                type = "mfa-methods",
                attributes = MfaPatchMethodRequest(
                    deviceId = deviceName,
                    preferredDevice = preferredDevice,
                    approved = approved,
                ),
            ),
        )
    }

    /**
     * Returns the filter's value as a CharSequence so it can serve directly as the joinToString
     * transform.
     */
    private fun toFilterValue(mfaMethodType: MfaMethodTypeFilter): CharSequence = mfaMethodType.value

    /**
     * Builds an "update" request that wraps an "mfa-methods" resource for the given method. Its
     * attributes map each owner id to a bare Any() instance, so only the keys carry information,
     * and duplicate ids collapse into one key.
     */
    private fun buildProtectedProcessRequest(
        methodId: String,
        ownersIds: List<String>,
    ) = CreateProtectedProcessRequest(
        type = "update",
        data = JsonApiData(
            data = JsonApiModel(
                id = methodId,
                type = "mfa-methods",
                attributes = OwnersData(data = ownersIds.associateWith { Any() }),
            ),
        ),
    )

    companion object {}
}
