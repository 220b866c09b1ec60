/*
 * Forwards each call one-to-one to the mfaService of the given ServiceProvider. The RxJava Single
 * or Completable it returns goes back unchanged, so subscription, threading and error handling are
 * left to callers.
 */
package app.mfa.repository

import app.coreapi.ServiceProvider
import com.solvevia.banking.api.core.model.EligibleOwner
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.api.core.model.MfaProtectedProcess
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Keep
class MfaRepository(private val coreApi: ServiceProvider) {

    /**
     * Asks the service to create a protected process for one method and the given owner ids.
     */
    fun startVerification(methodId: MethodId, ownersIds: List<String>): Single<MfaProtectedProcess> =
        coreApi.mfaService.createProtectedProcess(methodId, ownersIds)

    fun listEligibleOwners(methodId: MethodId): Single<List<EligibleOwner>> =
        coreApi.mfaService.getEligibleOwners(methodId)

    fun getProcess(processId: Id): Single<MfaProtectedProcess> =
        coreApi.mfaService.getProtectedProcess(processId)

    /**
     * The type filter is fixed to SEAL_ONE, so callers cannot request other method types through
     * this call.
     */
    fun listMfaMethods(): Single<List<MfaMethod>> =
        coreApi.mfaService.getMethods(listOf(MfaMethodTypeFilter.SEAL_ONE))

    /**
     * Emits no value; callers see only completion or the service's error.
     */
    fun removeOwners(methodId: MethodId, removeOwnersIds: List<String>): Completable =
        coreApi.mfaService.removeOwners(methodId, removeOwnersIds)
}
