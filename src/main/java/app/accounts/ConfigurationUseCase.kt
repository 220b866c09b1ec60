/*
 * Delegates every configuration read, observation and product-group update straight to
 * ConfigurationRepository, adding no caching, threading or transformation of its own.
 */
package app.accounts

import app.banking.cache.ConfigurationRepository
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ProductGroup
import io.reactivex.rxjava3.core.Observable

/**
 * Use case for reading, observing and updating the Configuration.
 */
class ConfigurationUseCase(private val configurationRepository: ConfigurationRepository) {

    /**
     * Read through the repository on each access, so it may be null and can differ between two
     * reads.
     */
    val configuration: Configuration?
        get() = configurationRepository.getConfiguration()

    fun observeConfiguration(): Observable<Configuration> =
        configurationRepository.observeConfiguration()

    fun updateProductGroups(productGroup: List<ProductGroup>) =
        configurationRepository.updateProductGroups(productGroup)
}
