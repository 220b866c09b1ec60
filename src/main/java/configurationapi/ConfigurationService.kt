/*
 * Reactive contract for reading, saving and deleting configurations. Reads and saves emit one
 * value through Single, while deletion only signals completion.
 */
package configurationapi

import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ConfigurationService {

    fun getConfiguration(): Single<Configuration>

    /**
     * With no argument, all PortfolioFilter values are requested.
     */
    fun getProductSettings(
        portfolioFilter: List<PortfolioFilter> = PortfolioFilter.values().toList()
    ): Single<List<Configuration>>

    fun saveConfiguration(configuration: Configuration): Single<Configuration>

    fun deleteConfiguration(configId: Id): Completable
}
