/*
 * Builds a ConfigurationRepository from the configuration API provider, a SchedulerProvider and a
 * ConfigurationCache, all resolved from the Koin scope.
 */
package app.di5

import app.banking.cache.ConfigurationRepository
import app.cache.ConfigurationCache
import app.scheduling.SchedulerProvider
import configurationapi.ConfigurationApiProvider
import org.koin.core.scope.Scope as b_2
import org.koin.core.parameter.ParametersHolder as a_2

class ScopedServiceFactoryA :
    Function2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, it: a_2): Any {
        // The ConfigurationCache is passed as dataSource. Lookups happen left to right, and any
        // unbound type stops construction.
        return ConfigurationRepository(
            configurationApi = scope.get(ConfigurationApiProvider::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
            dataSource = scope.get(ConfigurationCache::class, null, null),
        )
    }
}
