package app.banking.cache

import app.cache.MfaMethodCache
import app.coreapi.ServiceProvider
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.MethodId
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Repository that provides the registered MFA methods
 *
 * Caution: this repository can only refresh the full set of methods
 */
class MfaMethodRepository(
    private val coreApi: ServiceProvider,
    mfaStore: MfaMethodCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Identifier, MfaMethod>(
    store = mfaStore,
    schedulerProvider = schedulerProvider
) {
    override fun keyOf(value: MfaMethod): Identifier =
        Identifier(value.id)

    /**
     * Throws as soon as it is called, instead of returning a failed Single. Single-key loading
     * cannot be used with this cache.
     */
    override fun fetchOne(key: Identifier): Single<MfaMethod> {
        throw IllegalStateException("Not yet implemented")
    }

    /**
     * Only FenbeVex methods are requested, so the cache never holds other method types.
     */
    override fun fetchAll(): Single<List<MfaMethod>> =
        coreApi.getMfaService().getMethods(listOf(MfaMethodTypeFilter.SEAL_ONE))

    /**
     * The cache refresh is subscribed only after the delete completes. If the delete fails, the
     * cached list is left as it was.
     */
    fun deleteMethod(methodId: MethodId): Completable =
        coreApi.getMfaService().deleteMethod(methodId)
            .andThen(refreshAll().ignoreElement())

    /**
     * Enables an MFA method
     */
    fun enableMethod(methodId: MethodId): Completable =
        coreApi.getMfaService().patchMethod(
            methodId = methodId,
            approved = true
        ).andThen(prefetchAll().ignoreElement())
}
