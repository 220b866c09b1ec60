/*
 * Builds a BrokerAccountCache from BrokerServices, a LegacyAccountCache and a SchedulerProvider
 * resolved from the scope.
 */
package app.di5

import app.banking.cache.BrokerAccountCache
import app.broker.BrokerServices
import app.cache.LegacyAccountCache
import app.scheduling.SchedulerProvider
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ScopedServiceFactoryC :
    Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // The LegacyAccountCache is passed as brokerAccountStore and BrokerServices as brokerApi,
        // while the parameters holder is unused.
        return BrokerAccountCache(
            brokerApi = scope.get(BrokerServices::class, null, null),
            brokerAccountStore = scope.get(LegacyAccountCache::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
        )
    }
}
