/*
 * Cache of legacy broker accounts keyed by Id. It fills its store from the legacy broker service:
 * getAccounts for the whole list and getAccount for a single account.
 */
package app.banking.cache

import app.broker.BrokerServices
import app.cache.LegacyAccountCache
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.core.model.common.Id
import io.reactivex.rxjava3.core.Single

class BrokerAccountCache(
    private val brokerApi: BrokerServices,
    brokerAccountStore: LegacyAccountCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Id, Account>(
    brokerAccountStore, schedulerProvider
) {

    override fun fetchAll(): Single<List<Account>> {
        return brokerApi.legacyBrokerService.getAccounts()
    }

    override fun fetchOne(key: Id): Single<Account> {
        return brokerApi.legacyBrokerService.getAccount(key)
    }

    /**
     * Each account is keyed by its own id when a fetched list is stored.
     */
    override fun keyOf(value: Account): Id {
        return value.id
    }

}
