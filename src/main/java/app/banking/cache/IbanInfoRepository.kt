package app.banking.cache

import app.account.AccountServiceProvider
import app.cache.IbanInfoCache
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.core.model.common.Iban
import io.reactivex.rxjava3.core.Single

/**
 * Retrieve and cache IBAN info from the backend API
 */
class IbanInfoRepository(
    private val accountApi: AccountServiceProvider,
    ibanInfoStore: IbanInfoCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Iban, IbanInfo>(
    store = ibanInfoStore,
    schedulerProvider = schedulerProvider
) {
    /**
     * The entry's IBAN is its key, so cached entries match the keys passed to fetchOne.
     */
    override fun keyOf(value: IbanInfo): Iban =
        value.iban

    override fun fetchOne(key: Iban): Single<IbanInfo> =
        accountApi.accountService.getIbanInfo(key.value)

    /**
     * There is no list request. This always errors, so entries can only be loaded one IBAN at a
     * time.
     */
    override fun fetchAll(): Single<List<IbanInfo>> =
        Single.error(Exception("fetchAll() is unavailable."))

    companion object
}
