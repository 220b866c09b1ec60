/*
 * Declares the core API's second-factor calls as Rx types: reads and creations return a Single of
 * the server's model, while removing owners, deleting a method and patching a method only
 * complete. The two FenbeVex enrollment writes take the same MFA id, device id, alias and app id,
 * and update adds the enrollment id and the new status.
 */
package app.coreapi

import com.solvevia.banking.api.core.model.EligibleOwner
import com.solvevia.banking.api.core.model.FenbeVexEnrollment
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentId
import com.solvevia.banking.api.core.model.FenbeVexEnrollmentStatus
import com.solvevia.banking.api.core.model.FenbeVexId
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.api.core.model.MfaChallenge
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.api.core.model.MfaProcess
import com.solvevia.banking.api.core.model.MfaProtectedProcess
import com.solvevia.banking.api.core.model.UserProperties
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Second-factor requests of the core API: methods, challenges, processes and device enrollments.
 */
interface MfaService {
    fun getMfaProcess(mfaId: MfaId): Single<MfaProcess>

    /**
     * mfaId defaults to null, so callers may list methods without naming an MFA process; the
     * filter list chooses which method types are asked for.
     */
    fun getMethods(mfaMethodTypeFilter: List<MfaMethodTypeFilter>, mfaId: MfaId? = null): Single<List<MfaMethod>>

    fun createFenbeVexEnrollment(
        mfaId: MfaId,
        fenbeVexId: FenbeVexId,
        fenbeVexAlias: String,
        fenbeVexDhsAppId: String,
    ): Single<FenbeVexEnrollment>

    fun updateFenbeVexEnrollment(
        mfaId: MfaId,
        fenbeVexId: FenbeVexId,
        fenbeVexAlias: String,
        fenbeVexDhsAppId: String,
        enrollmentId: FenbeVexEnrollmentId,
        enrollmentStatus: FenbeVexEnrollmentStatus,
    ): Single<FenbeVexEnrollment>

    fun getProtectedProcess(processId: Identifier): Single<MfaProtectedProcess>

    fun createProtectedProcess(methodId: MethodId, ownersIds: List<String>): Single<MfaProtectedProcess>

    /**
     * userId is a plain string, unlike the typed ids that the other calls take.
     */
    fun getUserProperties(userId: String): Single<List<UserProperties>>

    fun getEligibleOwners(methodId: MethodId): Single<List<EligibleOwner>>

    /**
     * Returns the MfaChallenge that respondToChallenge then takes together with the user's
     * response.
     */
    fun startMfaChallenge(mfaId: MfaId, mfaMethod: MfaMethod): Single<MfaChallenge>

    fun getFenbeVexEnrollment(enrollmentId: FenbeVexEnrollmentId): Single<FenbeVexEnrollment>

    fun respondToChallenge(mfaChallenge: MfaChallenge, challengeResponse: String): Single<MfaChallenge>

    fun removeOwners(methodId: MethodId, removeOwnersIds: List<String>?): Completable

    fun deleteMethod(methodId: MethodId): Completable

    /**
     * deviceName, preferredDevice and approved all default to null, so a call may pass any subset
     * of them.
     */
    fun patchMethod(
        methodId: MethodId,
        deviceName: String? = null,
        preferredDevice: Boolean? = null,
        approved: Boolean? = null
    ): Completable
}
