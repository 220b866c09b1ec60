/*
 * Loads each account's automatic investment plans from the legacy order book service through the
 * shared AbstractCache, keyed by account identifier, with investmentPlansStore holding the cached
 * lists. fetchOne is the path that actually loads data, and refresh empties the store.
 */
package broker.service

import app.broker.BrokerServices
import app.brokerdata.AutomaticInvestmentPlanCache
import app.banking.cache.AbstractCache
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single
import app.scheduling.SchedulerProvider

/**
 * Caches each account's list of automatic investment plans under the account identifier, with
 * investmentPlansStore as the backing store.
 */
class AutomaticInvestmentPlanListLoader(
    private val brokerApi: BrokerServices,
    private val investmentPlansStore: AutomaticInvestmentPlanCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Identifier, List<AutomaticInvestmentPlan>>(investmentPlansStore, schedulerProvider) {

    /**
     * Called when an account's list is needed; the key is the account identifier and is passed
     * unchanged to getAutomaticInvestmentPlans.
     */
    override fun fetchOne(key: Identifier): Single<List<AutomaticInvestmentPlan>> {
        return brokerApi.legacyOrderBookService.getAutomaticInvestmentPlans(key)
    }

    override fun fetchAll(): Single<List<List<AutomaticInvestmentPlan>>> {
        error("Not implemented")
    }

    override fun keyOf(value: List<AutomaticInvestmentPlan>): Identifier {
        error("Not implemented")
    }

    /**
     * Takes no key, so it clears cached plan lists for every account together rather than evicting
     * a single account.
     */
    fun refresh() {
        investmentPlansStore.clear()
    }
}
