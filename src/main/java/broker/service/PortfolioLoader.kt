/*
 * Caches one Portfolio per account identifier through AbstractCache. Each portfolio is loaded from
 * the legacy broker service's getPortfolio and kept in portfolioStore. Unlike the two list
 * loaders, the cached value here is a single Portfolio and not a list.
 */
package broker.service

import app.broker.BrokerServices
import app.brokerdata.PortfolioCache
import app.banking.cache.AbstractCache
import com.solvevia.banking.api.broker.model.legacybroker.Portfolio
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single
import app.scheduling.SchedulerProvider

class PortfolioLoader(
    private val brokerApi: BrokerServices,
    private val portfolioStore: PortfolioCache,
    schedulerProvider: SchedulerProvider
) : AbstractCache<Identifier, Portfolio>(portfolioStore, schedulerProvider) {

    override fun fetchAll(): Single<List<Portfolio>> = error("Not implemented")

    /**
     * Takes no key, so it clears cached portfolios for all accounts at once.
     */
    fun refresh() {
        portfolioStore.clear()
    }

    override fun fetchOne(key: Identifier): Single<Portfolio> {
        return brokerApi.legacyBrokerService.getPortfolio(key)
    }

    override fun keyOf(value: Portfolio): Identifier {
        error("Not implemented")
    }
}
